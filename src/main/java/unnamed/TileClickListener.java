/*
 * Forwards a click on a tile's view to the panel controller's onTileClicked with the tile bound at
 * construction, so one listener instance serves exactly one tile.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a tile of the expanded grid, or on its row in the anchored panel.
 */
public final class TileClickListener implements View.OnClickListener {
    public final QsPanelController panel;
    public final BaseQsTile tile;

    public TileClickListener(QsPanelController panel, BaseQsTile tile) {
        this.panel = panel;
        this.tile = tile;
    }

    @Override
    public void onClick(View view) {
        panel.onTileClicked(tile);
    }
}
