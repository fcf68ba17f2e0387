/*
 * Converts between the brightness slider and the Settings.System screen brightness, picks the
 * overlay window type by API level, and decodes image files into drawables. With smooth brightness
 * on, the two slider conversions are inverses. A value read by toSliderValue and written back by
 * applyBrightness therefore lands on about the same brightness.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.WindowManager;

import com.evrelix.miui.R;

import java.io.File;

/**
 * Platform helpers of the panel: the brightness slider's scale, the overlay window type and
 * images read from app files.
 */
public final class ApiLevelChecker {

    private ApiLevelChecker() {
    }

    /**
     * The largest value of Settings.System screen_brightness.
     */
    public static int getMaxBrightness() {
        // Fixed at 255 rather than read from the device.
        return 255;
    }

    /**
     * The slider position of the current screen brightness. With smooth brightness the slider
     * follows the square root of the brightness, so low brightness gets more of the slider: with
     * max 255, brightness 64 sits at 128.
     */
    public static int toSliderValue(int max, Context context, boolean smooth) {
        // When the setting cannot be read, half the range is assumed: 127 for a max of 255.
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, max / 2);
        if (!smooth) {
            return brightness;
        }
        // Another example with a max of 255: brightness 16 gives sqrt(16/255) ≈ 0.25, so slider
        // 64. Brightness 0 and 255 stay at the two ends.
        return (int) Math.round(max * Math.sqrt(brightness / (double) max));
    }

    /**
     * Sets the screen brightness for a slider position (the inverse of toSliderValue), in manual
     * brightness mode. Without the write-settings grant nothing is written.
     */
    public static void applyBrightness(Context context, SharedPreferences prefs, int value, int max) {
        // canWrite reflects the user's write-settings grant; without it, the method returns before
        // reading the preference.
        if (!Settings.System.canWrite(context)) {
            return;
        }
        boolean smooth = Prefs.getBoolean(R.bool.default_smooth_brightness, context, prefs,
                context.getString(R.string.smooth_brightness_key));
        // Squares the slider fraction: slider 128 gives (128/255)² × 255 ≈ 64, undoing
        // toSliderValue's mapping of 64 to 128.
        int brightness = smooth ? (int) Math.round(max * Math.pow(value / (double) max, 2)) : value;
        // Manual mode is set first, because in automatic mode the system adjusts the level itself.
        AppUtils.putSystemSettingInt(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, context, Settings.System.SCREEN_BRIGHTNESS_MODE);
        // Clamped to 0..max, so a slider value outside the range writes the nearest end.
        AppUtils.putSystemSettingInt(Math.max(0, Math.min(max, brightness)), context, Settings.System.SCREEN_BRIGHTNESS);
    }

    /**
     * Whether the panel's fade layer can follow the screen state: the app's overlay window type
     * (getOverlayType) exists from Android 8.
     */
    public static boolean isSupported() {
        return VersionUtil.isAtLeast(26);
    }

    /**
     * The window type of the app's overlays.
     */
    public static int getOverlayType() {
        // Before Android 8, the older TYPE_PHONE overlay type is used.
        return VersionUtil.isAtLeast(26)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * The image in the file, or null when it can't be read.
     */
    public static Drawable loadDrawableFromFile(Context context, File file) {
        // decodeFile returns null for a missing or undecodable file, and that null is passed
        // through.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
