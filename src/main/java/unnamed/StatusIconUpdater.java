package unnamed;

import android.graphics.drawable.Drawable;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.SystemIcons;

public final class StatusIconUpdater implements IconListener {
    public final SystemIcons icons;
    public final StatusBarIcon icon;
    public final String label;

    public StatusIconUpdater(SystemIcons icons, StatusBarIcon icon, String label) {
        this.icons = icons;
        this.icon = icon;
        this.label = label;
    }

    @Override // unnamed.IconListener
    public final void onIconChanged(IconEvent event) {
        SystemIcons icons = this.icons;
        StatusBarIcon icon = this.icon;
        String label = this.label;
        Drawable drawable = event.drawable;
        icon.setDrawable(drawable, icons.margin);
        boolean visible = event.active;
        icons.applyIcon(icon, label, visible);
    }
}
