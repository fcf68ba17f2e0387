/*
 * Holds one dialog button's label, icon resource and extra press action; all three fields are
 * final, so a button cannot change once it is built.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button: its label, its icon and what a press does besides closing the dialog (null:
 * nothing).
 */
public final class DialogButton {

    public final String text;
    public final int iconRes;
    public final DialogInterface.OnClickListener listener;

    public DialogButton(String text, int iconRes, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.iconRes = iconRes;
        this.listener = listener;
    }
}
