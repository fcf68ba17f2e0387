/*
 * Runnable that carries out one permission step for the permission screen, chosen by the action
 * code given at construction. Codes 0 to 4 do the following in order: request access through
 * PermissionUtil, open the overlay settings, open the notification listener settings, confirm
 * accessibility in a dialog, or launch the ADB permission activity. Any other code asks for
 * external storage write permission. Launched screens report back to the activity under request
 * codes 15, 7, 17 and 8.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evrelix.miui.Notifications.NotificationListener;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.PermissionActivity;
import com.evrelix.miui.app.ui.AdbPermissionActivity;

public final class PermissionActionRunnable implements Runnable {
    public final int action;
    public final PermissionActivity activity;

    public PermissionActionRunnable(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case 0:
                int REQUEST_CODE2 = PermissionActivity.REQUEST_CODE;
                PermissionUtil.requestAccess(activity);
                break;
            case 1:
                int REQUEST_CODE3 = PermissionActivity.REQUEST_CODE;
                try {

                    // Opens the system overlay permission page for the package named in the URI;
                    // if no screen handles it, the error is logged rather than propagated.
                    Intent intent2 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + "com.example.miui"));

                    this.activity.startActivityForResult(intent2, 15);
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(e);
                }
                break;
            case 2:
                int REQUEST_CODE4 = PermissionActivity.REQUEST_CODE;

                // The toast says enable when notification access is missing and disable when it is
                // granted, because the same settings page serves both.
                String msg = !PermissionUtil.hasNotificationAccess(activity) ?
                        activity.getString(R.string.enable_app) :
                        activity.getString(R.string.disable_app);
                AppHelper.showToast(0, activity, msg);

                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // Names NotificationListener in the intent through PermissionUtil before the
                // settings page is launched.
                PermissionUtil.putComponentExtra(intent, NotificationListener.class);

                try {
                    // A device without this settings screen only logs the error.
                    activity.startActivityForResult(intent, 7);
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(e);
                }
                break;
            case 3:
                int REQUEST_CODE = PermissionActivity.REQUEST_CODE;
                DialogBuilder dialog = new DialogBuilder(activity);
                // The positive and negative buttons use the same listener type, told apart by
                // codes 0 and 1; dismissal uses DismissListener with code 1.
                dialog.setTitle(R.string.accessibility);

                dialog.setMessage(R.string.accessibility_service_description_short);
                dialog.setPositiveButton(activity.getString(R.string.accept),
                        new PermissionButtonListener(activity, 0));
                
                dialog.setNegativeButton(activity.getString(android.R.string.cancel),
                        new PermissionButtonListener(activity, 1));
                DismissListener onDismiss = new DismissListener(activity, 1);

                AlertParams params = (AlertParams) dialog.params;
                // The dismiss handler is placed in the builder's AlertParams before create()
                // builds the dialog.
                params.onDismissListener = onDismiss;

                dialog.create().show();
                break;
            case 4:
                int REQUEST_CODE_ADB = PermissionActivity.REQUEST_CODE;
                // Launches the ADB permission activity with request code 17 so its result can be
                // matched in the activity.
                this.activity.startActivityForResult(new Intent(this.activity,
                                        AdbPermissionActivity.class), 17);
                break;
            default:
                int REQUEST_CODE5 = PermissionActivity.REQUEST_CODE;
                // The default branch requests WRITE_EXTERNAL_STORAGE through the compat helper
                // under request code 8.
                String[] permissionsArray = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                CompatUtils.requestPermissionsCompat(activity, permissionsArray, 8);
        }
    }
}
