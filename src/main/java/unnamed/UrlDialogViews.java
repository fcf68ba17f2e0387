/*
 * Holder passed from UrlButtonClickListener to UrlDialogClickListener so that the save step
 * reaches the screen, both inputs and the dialog.
 */
package unnamed;

import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The URL tile dialog of the customise tiles screen: its two inputs and the dialog itself.
 */
public final class UrlDialogViews {
    public final CustomiseTilesActivity activity;
    public final TextInputLayout nameInput;
    public final TextInputLayout urlInput;
    /**
     * Not final: assigned after the dialog is created, so it is null until UrlButtonClickListener
     * sets it.
     */
    public AppDialog dialog;

    public UrlDialogViews(CustomiseTilesActivity activity, TextInputLayout nameInput, TextInputLayout urlInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
    }
}
