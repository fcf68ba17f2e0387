/*
 * Reacts to airplane mode and hotspot state changes by passing the tile's drawable and
 * systemIcons.accentColor to statusBarIcon. It then lets systemIcons apply visibility for iconKey
 * according to state.enabled.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.SystemIcons;

public final class IconUpdateListener2 implements AirplaneModeCallback, HotspotCallback {
    public final SystemIcons systemIcons;
    public final StatusBarIcon statusBarIcon;
    public final String iconKey;

    public IconUpdateListener2(final SystemIcons systemIcons, final StatusBarIcon statusBarIcon, final String iconKey) {
        this.systemIcons = systemIcons;
        this.statusBarIcon = statusBarIcon;
        this.iconKey = iconKey;
    }

    @Override
    public final void onStateChanged(final TileState state) {
        final Drawable icon = state.icon;
        this.statusBarIcon.setIconDrawable(this.systemIcons.accentColor, icon);
        this.systemIcons.applyIconVisibility(this.statusBarIcon, this.iconKey, state.enabled);
    }
}
