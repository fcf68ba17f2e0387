/*
 * Holds a reassignable reference to the dialog that an item list belongs to.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The dialog whose item list an ItemClickHandler of kind 0 serves.
 */
public final class DialogHolder {
    public DialogInterface dialog;
}
