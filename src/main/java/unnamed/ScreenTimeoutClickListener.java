/*
 * Shows the same prebuilt AppDialog on every click of the screen timeout row, rather than building
 * a new dialog each time.
 */
package unnamed;

import android.view.View;

/**
 * The screen timeout row of the tile options: shows its dialog, built once when the screen
 * is created.
 */
public final class ScreenTimeoutClickListener implements View.OnClickListener {
    public final AppDialog dialog;

    public ScreenTimeoutClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
