/*
 * Runnable whose kind picks one of two screenshot-tile steps; for kind 0 the tile's target is cast
 * to ScreenshotLauncher, so that tile must hold one.
 */
package unnamed;

/**
 * Delayed step of the screenshot tile: kind 0 starts the capture through the tile's
 * ScreenshotLauncher (the saver gets the result), kind 1 puts the tile back to its resting icon.
 */
public final class TileRunnable implements Runnable {
    public final QuickActionTile tile;
    public final int kind;

    public TileRunnable(QuickActionTile tile, int kind) {
        this.tile = tile;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 falls through to onTileRefresh.
        if (kind == 0) {
            ((ScreenshotLauncher) tile.target).start(new ScreenshotRequest(1, tile));
            return;
        }
        tile.onTileRefresh();
    }
}
