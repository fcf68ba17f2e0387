/*
 * Inflates the dialog layout, gathers its two inputs into a UrlDialogViews and builds an AppDialog
 * through DialogBuilder. The save listener is wired only after creation, because the positive
 * button exists once the dialog is shown. views.dialog is set before show so that the save
 * listener has the dialog to act on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The "add URL" button of the customise tiles screen: asks for a name and a URL. Its save button
 * (UrlDialogClickListener) checks them and adds the link tile, leaving the dialog open on an error.
 */
public final class UrlButtonClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public UrlButtonClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With a null parent the layout's root params are not applied; the dialog lays the content
        // out.
        View content = LayoutInflater.from(activity).inflate(R.layout.url_dialog, null);
        UrlDialogViews views = new UrlDialogViews(activity,
                (TextInputLayout) content.findViewById(R.id.url_name_input),
                (TextInputLayout) content.findViewById(R.id.url_input));
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.url_tile_title);
        // The content view is placed straight into the builder's params.
        builder.params.view = content;
        // Only the label is set here; the real listener is attached in the show listener below.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, new NoOpListener(12));
        AppDialog dialog = builder.create();
        views.dialog = dialog;
        // Set once shown, so that a wrong input does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new UrlDialogClickListener(views)));
        dialog.show();
    }
}
