/*
 * Click listener holding one prebuilt AppDialog; every click shows that same instance.
 */
package unnamed;

import android.view.View;

/**
 * The night light row of the tile options: shows its dialog, built once when the screen
 * is created.
 */
public final class NightModeClickListener implements View.OnClickListener {
    public final AppDialog dialog;

    public NightModeClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.show();
    }
}
