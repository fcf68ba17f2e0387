/*
 * Plain row model; only selected can change after construction, and the dialog listener sets it
 * for every item at once.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One launcher app of the blacklist editor: its package name, label, icon and whether it is on
 * the list.
 */
public final class BlacklistItem {
    /**
     * Package name; this is the value put into the activity's selectedApps.
     */
    public final String name;
    public final String label;
    public final Drawable icon;
    public boolean selected;

    public BlacklistItem(String name, String label, Drawable icon, boolean selected) {
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.selected = selected;
    }
}
