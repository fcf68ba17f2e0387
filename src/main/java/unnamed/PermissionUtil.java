/*
 * Static checks for each access the panel relies on (accessibility service, notification listener,
 * overlay, secure settings, Do Not Disturb policy and storage), plus the calls that send the user
 * to grant them. Each check asks the system again on every call and caches nothing, so a caller
 * can check again after coming back from a settings screen. requestAccess starts the accessibility
 * settings for a result under PermissionActivity.REQUEST_CODE, so that activity's result handler
 * is the place to call hasCorePermission again.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.PermissionActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Checks of the permissions and accesses the panel needs, and the requests for them.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** A root shell of the phone; ShellException when the phone gives no root. */
    public static RootShell getRootShell() throws ShellException {
        return RootShell.open();
    }

    /** Whether the app's accessibility service is enabled in the system settings. */
    public static boolean hasCorePermission(Context context) {
        // The setting is a colon-separated list of flattened component names, such as
        // "pkg/pkg.Service:other/other.Svc". It is null while the setting has never been set.
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, MyAccessibilityService.class);
        for (String name : enabled.split(":")) {
            // unflattenFromString gives null for an entry without a slash, and equals against null
            // is false, so such entries are skipped instead of throwing. Comparing components
            // rather than strings also matches the short form "pkg/.Service".
            ComponentName component = ComponentName.unflattenFromString(name);
            if (service.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app's notification listener has notification access. */
    public static boolean hasNotificationAccess(Context context) {
        // Only package names are compared, so any enabled listener of this package counts,
        // whichever listener class it is.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** The foreground-service mode draws its overlay over other apps. */
    public static boolean hasForegroundPermission(Context context) {
        return canDrawOverlays(context);
    }

    /** WRITE_SECURE_SETTINGS, granted over adb or root, lets tiles write system settings. */
    public static boolean canWriteSecureSettings(Context context) {
        // This permission cannot be asked for through a runtime dialog, so the method only reports
        // whether it was granted from outside the app.
        return context.checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasDndAccess(Context context) {
        // Reflects the user's grant on the Do Not Disturb access screen, which is needed before
        // the app may change the interruption filter.
        return context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
    }

    /** Storage access, which screenshots need before Android 9. */
    public static boolean hasBasicPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the accessibility settings, where the user enables the service. */
    public static void requestAccess(Activity activity) {
        // The request code lets the calling activity hear back when the user leaves settings. The
        // settings screen sends no result data, so the caller has to check the service again
        // itself.
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), PermissionActivity.REQUEST_CODE);
    }

    /** Points a notification-listener settings intent at the given listener. */
    public static void putComponentExtra(Intent intent, Class<?> listener) {
        // flattenToString gives the full "package/class" form. For example, a listener class
        // unnamed.Listener gives "com.example.miui/unnamed.Listener".
        String component = new ComponentName("com.example.miui", listener.getName()).flattenToString();
        Bundle args = new Bundle();
        // The component goes under the same key in a nested Bundle and directly on the intent, and
        // also under the platform extra. A settings screen that reads any one of these places can
        // then find the listener.
        args.putString(":settings:fragment_args_key", component);
        intent.putExtra(":settings:fragment_args_key", component);
        intent.putExtra(":settings:show_fragment_args", args);
        intent.putExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME, component);
    }

    /**
     * Asks Play for the in-app review flow and launches it when it comes; true once asked. Without
     * the Play Store the request fails and nothing is shown.
     */
    public static boolean requestInAppReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // The listener runs later, once Play answers. isFinishing keeps the flow from launching
        // over an activity the user has already left, and a failed task is dropped without notice.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful() && !activity.isFinishing()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
        return true;
    }

    /** A dialog offering a feature (e.g. a sibling app): icon, title, text, an action and a cancel button. */
    public static void showFeatureDialog(Activity activity, String title, String description, int iconRes, String cancelText,
                                         DialogInterface.OnClickListener action, DialogInterface.OnClickListener cancel) {
        DialogBuilder builder = new DialogBuilder(activity);
        // Title, message and icon are written to params directly. The positive button always
        // carries the download label, whatever the action does.
        builder.params.title = title;
        builder.params.message = description;
        builder.params.icon = activity.getDrawable(iconRes);
        builder.setPositiveButton(R.string.download, action);
        builder.setNegativeButton(cancelText, cancel);
        builder.create().show();
    }
}
