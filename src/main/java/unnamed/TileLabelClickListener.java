package unnamed;

import android.view.View;

/**
 * A tap on a tile's cell in the anchored row, which stands over the tile while the panel is
 * anchored.
 */
public final class TileLabelClickListener implements View.OnClickListener {
    public final QsPanelController panel;
    public final BaseQsTile tile;

    public TileLabelClickListener(QsPanelController panel, BaseQsTile tile) {
        this.panel = panel;
        this.tile = tile;
    }

    @Override
    public void onClick(View view) {
        panel.onTileClicked(tile);
    }
}
