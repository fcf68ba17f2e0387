/*
 * Plain mutable holder with no logic; icon stays null and enabled false until they are set.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The state a tile shows: its icon and whether it is on.
 */
public final class TileState {
    public Drawable icon;
    public boolean enabled;
}
