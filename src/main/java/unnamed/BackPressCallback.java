/*
 * Enabled from creation, so this callback always handles back itself. For kind 2, the edit mode of
 * the active grid and then of the inactive grid is ended instead of closing the screen; any other
 * kind, or a grid not in edit mode, finishes the screen with its return transition.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * Back on a settings screen: kind 2 (the tile grids) first ends a drag of the grids; otherwise the
 * screen closes with its return transition.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressCallback(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 2) {
            // The cast holds only when kind 2 is given together with a CustomiseTilesActivity;
            // other activities must use another kind.
            CustomiseTilesActivity tiles = (CustomiseTilesActivity) activity;
            if (tiles.activeGrid.isEditMode()) {
                tiles.activeGrid.stopEditMode();
                return;
            }
            // One back press ends the edit mode of at most one grid.
            if (tiles.inactiveGrid.isEditMode()) {
                tiles.inactiveGrid.stopEditMode();
                return;
            }
        }
        activity.finishAfterTransition();
    }
}
