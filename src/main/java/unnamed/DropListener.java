/*
 * One listener type serves both grids: inactive decides which grid and adapter are read and which
 * save method receives the adapter's items.
 */
package unnamed;

import com.evrelix.miui.activity.CustomiseTilesActivity;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Ends a drag on a tile grid of the customise tiles screen and stores the new order of that grid
 * (the inactive one when inactive is true).
 */
public final class DropListener implements DynamicGridView.OnDropListener {
    public final CustomiseTilesActivity activity;
    public final boolean inactive;

    public DropListener(CustomiseTilesActivity activity, boolean inactive) {
        this.activity = activity;
        this.inactive = inactive;
    }

    @Override
    public void onActionDrop() {
        DynamicGridView grid = inactive ? activity.inactiveGrid : activity.activeGrid;
        TilePreviewAdapter adapter = inactive ? activity.inactiveAdapter : activity.activeAdapter;
        // Either view may not exist yet; the drop is then ignored and nothing is stored.
        if (grid == null || adapter == null) return;
        // Edit mode ends before the save, so the grid stops dragging even if the save throws.
        grid.stopEditMode();
        if (inactive) {
            activity.saveInactiveTiles(adapter.items);
        } else {
            activity.saveActiveTiles(adapter.items);
        }
    }
}
