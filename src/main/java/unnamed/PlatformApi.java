/*
 * Static one-line wrappers that pass each argument to a framework or AppCompat method and return
 * its result unchanged, so callers reach these calls through one class. The Icon methods take
 * Object and cast it, so a non-Icon argument throws ClassCastException.
 */
package unnamed;

import android.app.Notification;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class PlatformApi {

    /**
     * Returns the full 64-bit version code, including the major part in the high bits.
     */
    public static long getLongVersionCodeCompat(PackageInfo info) {
        return info.getLongVersionCode();
    }

    /**
     * Messages posted to the returned handler are asynchronous, so synchronisation barriers do not
     * hold them back.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeight(TextView view, int firstBaselineToTopHeight) {
        view.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    /**
     * Always sets semantic action 0, which is Notification.Action.SEMANTIC_ACTION_NONE.
     */
    public static void setSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(0);
    }

    /**
     * Icon.getUri throws IllegalStateException for icons that are not URI-based.
     */
    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    /**
     * Returns ten strings, one for each digit from zero to nine, in the symbols' locale.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    /**
     * getResPackage and getResId work only for resource icons and throw IllegalStateException for
     * other icon types.
     */
    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    /**
     * The four safe-inset getters return pixel distances from each display edge that avoid the
     * cutout.
     */
    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }
}
