/*
 * Holds a TilePreviewAdapter together with one QsTile; both are fixed at construction.
 */
package unnamed;

import com.evrelix.miui.tile.QsTile;

public final class TileBinding {
    public final TilePreviewAdapter controller;
    public final QsTile tile;

    public TileBinding(TilePreviewAdapter controller, QsTile tile) {
        this.controller = controller;
        this.tile = tile;
    }

}
