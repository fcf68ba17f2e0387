/*
 * Answers permission questions for tiles by reading settings, PermissionUtil grants and
 * ScreenCaptureHelper state. When a request is needed, it opens PermissionActivity with the list
 * of missing permissions. The helpers keep no state of their own, and each call reads the current
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import com.evrelix.miui.activity.PermissionActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Checks of the accesses tiles need (adb, WRITE_SECURE_SETTINGS, do-not-disturb, storage, screen
 * capture), the request for missing ones, and two small helpers: index-range checks and mapping a
 * font file.
 */
public final class AdbStatus {

    private AdbStatus() {
    }

    /** Whether USB debugging (adb) is switched on. */
    public static boolean isEnabled(Context context) {
        // A missing setting counts as 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** Whether tiles may write system settings directly (WRITE_SECURE_SETTINGS, given over adb or root). */
    public static boolean canChangeSettings(Context context) {
        return PermissionUtil.canWriteSecureSettings(context);
    }

    /** Whether the app may change do-not-disturb. */
    public static boolean isPrivilegedAccess(Context context) {
        return PermissionUtil.hasDndAccess(context);
    }

    /**
     * Gives the same answer as isPrivilegedAccess.
     */
    public static boolean check(Context context) {
        return isPrivilegedAccess(context);
    }

    /** Storage access, which screenshots need before Android 9. */
    public static boolean isPermissionGranted(Context context) {
        return PermissionUtil.hasBasicPermission(context);
    }

    /** Whether screen-capture consent is still missing. */
    public static boolean isPermissionMissing(Context context) {
        // The consent result lives in ScreenCaptureHelper.resultData, which stays null until a
        // capture grant has been stored.
        return ScreenCaptureHelper.resultData == null;
    }

    /**
     * Opens the permission screen, in a new task, for the missing permission codes; extra is set
     * on its intent. False, and nothing opened, when none is missing.
     */
    public static boolean requestPermissions(Context context, ArrayList permissions, String extra) {
        if (permissions.isEmpty()) {
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service, start
        // the screen. The extra key is sent with the value true.
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(extra, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /**
     * Validates a half-open range [fromIndex, toIndex) within a sequence of the given size,
     * checking the bounds first. For example, (2, 5, 4) throws IndexOutOfBoundsException, (3, 2,
     * 4) throws IllegalArgumentException, and (4, 4, 4) passes as an empty range.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /** The font file at uri mapped read-only into memory, or null when it cannot be read. */
    public static MappedByteBuffer mapFont(Context context, Uri uri) {
        // Both the descriptor and the stream are closed on return. A FileChannel mapping stays
        // valid after its channel closes, so the returned buffer outlives them. A missing file
        // surfaces as FileNotFoundException, which is an IOException, and gives null.
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream input = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                // Maps the whole file, from offset 0 to its current size.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
