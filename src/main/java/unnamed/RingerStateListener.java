/*
 * Maps each ringer update onto a ToggleTile: the icon comes from target, the tile is active when
 * mode is 2, and the label comes from extra.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Shows the ringer mode on the sound tile: active while the phone rings (mode 2), with the mode's
 * icon and label.
 */
public final class RingerStateListener implements RingerListener {
    public final int kind;
    public final ToggleTile tile;

    public RingerStateListener(int kind, ToggleTile tile) {
        this.kind = kind;
        this.tile = tile;
    }

    @Override
    public void onRingerStateChanged(TileRegistry state) {
        tile.updateIcon((Drawable) state.target, state.mode == 2);
        // The label is set only when the tile's tile field is non-null; the icon update always
        // runs.
        if (tile.tile != null) {
            tile.setTitle((String) state.extra);
        }
    }
}
