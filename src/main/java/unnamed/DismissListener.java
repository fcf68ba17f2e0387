/*
 * The constructor used decides the work: the activity form leaves tileDialog null, the tile form
 * leaves activity null, and onDismiss checks activity first.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.activity.PermissionActivity;

/**
 * Runs when a dialog goes away. With a tile dialog (kinds 0 and 2) it records that the dialog was
 * finished and runs the dialog's callback; with the permission screen (kind 1, the accessibility
 * notice) it checks the permissions again.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final FailedToggleDialog tileDialog;
    public final PermissionActivity activity;

    public DismissListener(int kind, FailedToggleDialog tileDialog) {
        this.kind = kind;
        this.tileDialog = tileDialog;
        this.activity = null;
    }

    public DismissListener(PermissionActivity activity, int kind) {
        this.kind = kind;
        this.tileDialog = null;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity != null) {
            activity.updatePermissions();
            // The activity form returns right after the permission check, so it never touches
            // tileDialog, which is null there.
            return;
        }
        // The dialog is marked finished before the callback runs, so the callback already sees it
        // as finished.
        tileDialog.markDialogFinished();
        if (tileDialog.callback != null) {
            tileDialog.callback.run();
        }
    }
}
