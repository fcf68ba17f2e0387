/*
 * Handles a dialog button press for two kinds of caller, chosen by constructor. With an owner
 * context, only CustomiseHandleActivity actions 1 and 2 do work before the dialog closes. With a
 * DialogActivity, the action number picks a settings screen, an info dialog or a queued system
 * action, and the dialog then closes through BaseTileDialog.dismiss. Whether owner is set decides
 * which branch onClick takes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.activity.CustomiseHandleActivity;
import com.evrelix.miui.activity.DialogActivity;
import com.evrelix.miui.activity.PermissionActivity;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogActivity activity;

    /**
     * Stores only the action and activity; owner stays null, which routes onClick to the numbered
     * switch.
     */
    public DialogClickListener(final BaseTileDialog baseTileDialog, final DialogActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    /** Owner of the two-argument form: CustomiseHandleActivity, or the tile toggle-method dialog's context. */
    public Context owner;

    /**
     * activity stays null here; onClick returns from the owner branch before the switch would read
     * it.
     */
    public DialogClickListener(final Context owner, final int action) {
        this.action = action;
        this.activity = null;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.owner != null) {
            // Handle screen: 2 resets its settings, 1 switches the service on (setup issues go to
            // PermissionActivity under request 13). Every other button only closes the dialog.
            if (this.owner instanceof CustomiseHandleActivity && this.action == 2) {
                // Hands the reset to a ResetClickListener built with code 4 and this owner,
                // passing on the same dialog and button index.
                new ResetClickListener(4, this.owner).onClick(dialogInterface, n);
            } else if (this.owner instanceof CustomiseHandleActivity && this.action == 1) {
                final ArrayList issues = MyAccessibilityService.buildSetupIssues(this.owner);
                // With no issues the service starts directly, passing false.
                if (issues.isEmpty()) {
                    ErrorLogger.startService(this.owner, false);
                } else {
                    PermissionActivity.start((CustomiseHandleActivity) this.owner, issues, 13, 3);
                }
            }
            // Reached for every owner action, including those that did work above, so the dialog
            // closes in each case.
            dialogInterface.dismiss();
            return;
        }
        final int action = this.action;
        final DialogActivity activity = this.activity;
        // Most cases only dismiss; 4, 6 and 12 also open a screen, and 9, 14, 16, 18 and 20 each
        // queue a SystemActionRunnable with a different number.
        switch (action) {
            case 0:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 1:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 2:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 3:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 4:
                BaseTileDialog.dismiss(dialogInterface, activity);
                // The info dialog is built on the same activity and shown after the tile dialog is
                // dismissed.
                new InfoDialog(activity).show();
                return;
            case 5:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 6: {
                // The settings screen is launched before the dismiss, with the activity as the
                // launching context.
                AppUtils.launchActionSafely(activity, "android.settings.DEVICE_INFO_SETTINGS");
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            }
            case 7:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 8:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 9:
                // AsyncTask.execute queues the work on the shared serial executor, off the main
                // thread. The number selects the power action.
                AsyncTask.execute(new SystemActionRunnable(2));
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 10:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 11:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 12: {
                // Opens the Do Not Disturb access settings screen before dismissing.
                AppUtils.launchIntentSafely(activity, new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            }
            case 13:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 14:
                AsyncTask.execute(new SystemActionRunnable(1));
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 15:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 16:
                AsyncTask.execute(new SystemActionRunnable(4));
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 17:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 18:
                AsyncTask.execute(new SystemActionRunnable(3));
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 19:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 20:
                AsyncTask.execute(new SystemActionRunnable(0));
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            case 21:
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            // Any action outside 0 to 21, negatives included, opens the modify-system-settings
            // permission screen for the package named in the package: URI.
            default: {
                final Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:com.example.miui"));
                AppUtils.launchIntentSafely(activity, intent);
                BaseTileDialog.dismiss(dialogInterface, activity);
                return;
            }
        }
    }
}
