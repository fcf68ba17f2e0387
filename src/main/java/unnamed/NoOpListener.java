/*
 * Dialog click listener whose onClick is empty. The kind is kept only as a field.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener of a dialog's cancel button. The button closes the dialog by itself, so nothing is left
 * to do; the kind only tells the callers apart.
 */
public final class NoOpListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
