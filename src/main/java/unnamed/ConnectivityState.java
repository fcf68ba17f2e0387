package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A switchable system state as a tile shows it: its icon and whether it is on.
 */
public final class ConnectivityState {
    public Drawable icon;
    public boolean enabled;
}
