/*
 * Moves tiles between the two lists held by the activity's adapters, rebuilds each changed grid's
 * adapter and saves the changed lists. The kind given at construction selects which direction a
 * tap moves a tile. The long press hands the position to the DynamicGridView's edit mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

import org.askerov.dynamicgrid.DynamicGridView;

import java.util.LinkedList;

/**
 * Taps and long presses on the tile grids of the customise tiles screen (kind 0 the active grid,
 * 1 the inactive grid). A tap on an inactive tile makes it active. A tap on an active tile makes
 * it inactive; an app, link or shortcut tile has no place in the inactive list, so the screen asks
 * before removing it. A long press picks the tile up to be dragged to another place.
 */
public final class TileItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final CustomiseTilesActivity activity;
    public final int kind;

    public TileItemClickListener(CustomiseTilesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters are read and replaced below, so until the activity has created them a tap
        // does nothing.
        if (activity.activeAdapter == null || activity.inactiveAdapter == null) return;
        BaseQsTile tile = (BaseQsTile) parent.getItemAtPosition(position);
        if (kind == 0) {
            // && binds tighter than ||, so a QuickActionTile asks only when its titleResId is 0,
            // while every AppTile and ShortcutTile asks. The return leaves the tile in place until
            // the user confirms through RemoveTileClickListener, which gets the position.
            if (tile instanceof AppTile || tile instanceof ShortcutTile || tile instanceof QuickActionTile && tile.titleResId == 0) {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setMessage(activity.getString(R.string.remove_tile_question, tile.getLabel()));
                builder.setPositiveButton(android.R.string.yes, new RemoveTileClickListener(activity, position));
                builder.setNegativeButton(android.R.string.cancel, new NoOpListener(11));
                builder.show();
                return;
            }
            // The lists are taken from the old adapters and changed in place, then wrapped in new
            // TilePreviewAdapters set on the grids; that swap is how the grids show the change.
            LinkedList active = activity.activeAdapter.items;
            active.remove(tile);
            LinkedList inactive = activity.inactiveAdapter.items;
            inactive.add(tile);
            // The active grid uses the activity's qsColumns column count, while the inactive grid
            // below always uses 4 columns.
            activity.activeAdapter = new TilePreviewAdapter(activity, active, CustomiseTilesActivity.qsColumns);
            activity.activeGrid.setAdapter(activity.activeAdapter);
            activity.inactiveAdapter = new TilePreviewAdapter(activity, inactive, 4);
            activity.inactiveGrid.setAdapter(activity.inactiveAdapter);
            // Both lists changed, so both are saved.
            activity.saveActiveTiles(active);
            activity.saveInactiveTiles(inactive);
        } else {
            LinkedList inactive = activity.inactiveAdapter.items;
            inactive.remove(tile);
            activity.inactiveAdapter = new TilePreviewAdapter(activity, inactive, 4);
            activity.inactiveGrid.setAdapter(activity.inactiveAdapter);
            // The active side is left to addActiveTile; this branch rebuilds and saves only the
            // inactive list.
            activity.addActiveTile(tile);
            activity.saveInactiveTiles(inactive);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ((DynamicGridView) parent).startEditMode(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
