/*
 * A quick settings tile with a count held only in memory. A click adds one and a long press zeroes
 * it, and both redraw through onTileRefresh. The count is lost when the instance is recreated.
 */
package unnamed;

import android.content.Context;

import com.evrelix.miui.R;

/**
 * Counter tile: each tap adds one and shows the count as the title; a long press resets it.
 */
public final class CounterTile extends BaseQsTile {
    public int count;

    public CounterTile(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    @Override
    public void onTileClick() {
        count++;
        onTileRefresh();
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
        count = 0;
        onTileRefresh();
    }

    @Override
    public void onTileRefresh() {
        // The icon shows as active only while the count is above zero.
        setIconResource(R.drawable.ic_add_circle, count > 0);
        // tile can be null before its view exists, so the title waits until then. A count of 3
        // shows "3"; 0 shows the label.
        if (tile != null) {
            setTitle(count > 0 ? String.valueOf(count) : getLabel());
        }
    }

    @Override
    public void onTileStartListening() {
    }
}
