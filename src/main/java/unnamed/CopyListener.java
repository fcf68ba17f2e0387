/*
 * Copy handler for the adb permission screen. It puts the given text on the clipboard under the
 * app name and confirms with a short snackbar.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evrelix.miui.R;
import com.evrelix.miui.app.ui.AdbPermissionActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * Puts the pressed command on the clipboard and says so on the adb screen.
 */
public final class CopyListener implements OnCopyListener {

    public final int kind;
    public final AdbPermissionActivity activity;

    public CopyListener(int kind, AdbPermissionActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCopy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name is the clip label; the text passed in is copied unchanged.
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), text));
        // The snackbar is anchored to root_coord, so the activity's layout must contain that view
        // or findViewById returns null.
        Snackbar.make(activity.findViewById(R.id.root_coord), R.string.copied, Snackbar.LENGTH_SHORT).show();
    }
}
