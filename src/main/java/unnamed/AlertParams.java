/*
 * A plain set of fields that a DialogBuilder fills in and reads while creating a dialog; it
 * contains no logic.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a DialogBuilder puts into the dialog it creates. Fields left null are not applied.
 */
public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    public View view;
    /**
     * The only field with a non-default starting value: dialogs can be cancelled unless this is
     * set to false.
     */
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    /** Listener of a list of items, and whether a click on an item leaves the dialog open. */
    public DialogInterface.OnClickListener onClickListener;
    public boolean keepOpen;
}
