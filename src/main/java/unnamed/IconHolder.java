/*
 * Pairs a status bar icon with its user preference flag.
 */
package unnamed;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;

/**
 * A system icon of the status bar and whether the user shows it (its preference).
 */
public final class IconHolder {
    public StatusBarIcon icon;
    public boolean enabled;
}
