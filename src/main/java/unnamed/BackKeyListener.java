/*
 * Serves as both the key listener and the cancel listener of a tile dialog, and sends both paths
 * to BaseTileDialog.dismiss with the stored activity. The constructor keeps only the trigger value
 * and the activity. onKey returns true for every key event, so the dialog never handles a key
 * itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evrelix.miui.activity.DialogActivity;

/**
 * Closes the dialog, and DialogActivity with it, when the back key is released or the dialog is
 * cancelled; every kind behaves the same.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener, DialogInterface.OnCancelListener {

    /**
     * Set from the trigger argument. onKey switches on it, but every branch, including default,
     * runs the same check, so any int value gives the same behaviour.
     */
    public final int kind;
    /**
     * Activity handed to every dismiss call, from both onKey and onCancel.
     */
    public final DialogActivity activity;

    /**
     * tileDialog is accepted but never stored; only trigger and activity2 reach fields.
     */
    public BackKeyListener(BaseTileDialog tileDialog, DialogActivity activity2, int trigger) {
        this.kind = trigger;
        this.activity = activity2;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Each branch tests keyCode 4 (KeyEvent.KEYCODE_BACK) and action 1 (KeyEvent.ACTION_UP),
        // so back dismisses on release and not on the down event.
        switch (kind) {
            case 0: {
                // Returns true even for keys it ignores, which marks them as handled so the dialog
                // does no default work for them.
                if (keyCode != 4) return true;
                // The back down event is also consumed here, which keeps the dialog's own back
                // handling from running before the release arrives.
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 1: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 2: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 3: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 4: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 5: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 6: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 7: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 8: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 9: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 10: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 11: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 12: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 13: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 14: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            case 15: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
            default: {
                if (keyCode != 4) return true;
                if (event.getAction() != 1) return true;
                BaseTileDialog.dismiss(dialog, activity);
                return true;
            }
        }
    }

    /**
     * Any cancel of the dialog ends in the same dismiss call as a back release, so both paths
     * close the activity the same way.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        BaseTileDialog.dismiss(dialog, activity);
    }
}
