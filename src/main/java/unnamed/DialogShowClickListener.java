/*
 * A click listener that shows the dialog it was given.
 */
package unnamed;

import android.view.View;

public final class DialogShowClickListener implements View.OnClickListener {
    public final DialogHandle dialog;

    public DialogShowClickListener(DialogHandle dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
