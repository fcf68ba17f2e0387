/*
 * Takes an IconPackItem and updates one status bar icon. The drawable is set with the SystemIcons
 * accent colour. SystemIcons then decides visibility from the item's selected flag and this icon's
 * key.
 */
package unnamed;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.SystemIcons;

/**
 * Location icon of the status bar, fed by the location TetheringTile: shown while location is on.
 */
public final class LocationIconCallback implements ActionCallback {
    public final SystemIcons icons;
    public final StatusBarIcon icon;
    public final String key;

    public LocationIconCallback(SystemIcons icons, StatusBarIcon icon, String key) {
        this.icons = icons;
        this.icon = icon;
        this.key = key;
    }

    @Override
    public final void onAction(IconPackItem item) {
        // The drawable is set first, so the icon is already current when it may become visible.
        icon.setIconDrawable(icons.accentColor, item.icon);
        icons.applyIconVisibility(icon, key, item.selected);
    }
}
