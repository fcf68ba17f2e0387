/*
 * Waits until the customise-tiles dialog is shown, then wires the dialog's save button to a
 * SaveClickListener. That listener receives this object and, through it, the activity, the dialog
 * binding and both text input layouts.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputLayout;
import com.evrelix.miui.activity.CustomiseTilesActivity;

public final class CustomiseDialogShowListener implements DialogInterface.OnShowListener {

    /**
     * These fields are read through this object by the SaveClickListener created in onShow.
     */
    public final CustomiseTilesActivity activity;
    public final DialogBinding dialogBinding;
    public final TextInputLayout nameLayout;
    public final TextInputLayout valueLayout;

    public CustomiseDialogShowListener(
        CustomiseTilesActivity activity,
        DialogBinding dialogBinding,
        TextInputLayout nameLayout,
        TextInputLayout valueLayout) {

        this.activity = activity;
        this.dialogBinding = dialogBinding;
        this.nameLayout = nameLayout;
        this.valueLayout = valueLayout;
    }

    /**
     * Runs on each show and replaces any earlier click listener on the save button.
     */
    @Override public final void onShow(DialogInterface dialog) {
        this.dialogBinding.content.saveButton.setOnClickListener(
            new SaveClickListener(this));
    }
}
