/*
 * Dialog button handler whose action is fixed by its kind, not by the index of the pressed button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.activity.PermissionActivity;

/**
 * Buttons of the accessibility notice: 0 (accept) opens the accessibility settings, 1 (cancel)
 * only closes the notice.
 */
public final class PermissionButtonListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;
    public final int kind;

    public PermissionButtonListener(PermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // Kind 0 runs PermissionActionRunnable with 0 synchronously, on the clicking thread,
            // before the dismiss.
            new PermissionActionRunnable(activity, 0).run();
        }
        // The dialog is dismissed for every kind.
        dialog.dismiss();
    }
}
