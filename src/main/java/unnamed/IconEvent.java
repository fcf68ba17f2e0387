/*
 * Holds one published state: an icon, an on flag and a label. The four-argument constructor builds
 * the battery case.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A state that a system monitor publishes to its icons and tiles: the icon, whether the state is
 * on, and the text shown with it (a tile label, the battery percentage).
 */
public final class IconEvent {
    public Drawable drawable;
    public boolean active;
    public String label;

    public IconEvent() {
    }

    /** The battery at level percent, shown by iconRes; active while power saving is on. */
    public IconEvent(BatteryMonitor monitor, int level, int iconRes, boolean powerSave) {
        // monitor.resource must be a Context, otherwise this cast fails.
        this.drawable = ((Context) monitor.resource).getDrawable(iconRes);
        this.active = powerSave;
        // For example, level 42 gives the label "42%".
        this.label = level + "%";
    }
}
