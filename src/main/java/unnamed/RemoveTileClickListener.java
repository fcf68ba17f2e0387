/*
 * Removes the tile at a fixed grid position when the dialog button is pressed. The tile is removed
 * from the adapter's list, and a new adapter built on that same list, with argument 4, replaces
 * the old one. The list is then saved, and a shortcut tile gets its removal hook before the dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.activity.CustomiseTilesActivity;

import java.util.LinkedList;

public final class RemoveTileClickListener implements DialogInterface.OnClickListener {
    public final CustomiseTilesActivity activity;
    public final int position;

    public RemoveTileClickListener(CustomiseTilesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CustomiseTilesActivity activity = this.activity;
        LinkedList<BaseQsTile> tiles = ((TilePreviewAdapter) activity.activeGrid.getAdapterInterface()).items;
        // Looked up before the list changes; the grid's adapter reads the same list, so afterwards
        // the position would name the next tile.
        BaseQsTile tile = (BaseQsTile) activity.activeGrid.getItemAtPosition(this.position);
        tiles.remove(tile);
        // A new adapter replaces the old one, rather than the old one being notified.
        activity.activeAdapter = new TilePreviewAdapter(activity, tiles, 4);
        activity.activeGrid.setAdapter(activity.activeAdapter);
        activity.saveActiveTiles(tiles);
        if (tile instanceof ShortcutTile) {
            ((ShortcutTile) tile).onRemoved();
        }
        dialog.dismiss();
    }
}
