/*
 * Runnable that casts its owner to CustomiseTilesActivity and calls requestTileUpdates. kind is
 * stored but run ignores it, so an owner of any other type throws ClassCastException.
 */
package unnamed;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * Work posted after the customise tiles screen shows its grids (kind 10): asks the Tile Shortcuts
 * app for the state of its tiles.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public IndexedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        ((CustomiseTilesActivity) owner).requestTileUpdates();
    }
}
