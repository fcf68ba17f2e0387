/*
 * Listener that applies an icon event to one status bar icon and its text. The icon gets the
 * event's drawable in the system icons' accent colour, and the text view gets the label in that
 * same colour.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.Icon.StatusBarIconText;
import com.evrelix.miui.StatusBar.SystemIcons;

public final class StatusBarIconUpdater implements IconUpdateListener {
    public final SystemIcons icons;
    public final StatusBarIcon icon;
    public final StatusBarIconText iconText;

    public StatusBarIconUpdater(SystemIcons systemIcons, StatusBarIcon statusBarIcon, StatusBarIconText statusBarIconText) {
        this.icons = systemIcons;
        this.icon = statusBarIcon;
        this.iconText = statusBarIconText;
    }

    @Override
    public final void onIconUpdate(IconEvent iconData) {
        SystemIcons icons = this.icons;

        // Null check: a null SystemIcons throws before anything is updated.
        icons.getClass();
        Drawable drawable = iconData.drawable;
        int iconColor = icons.accentColor;

        // accentColor is read on each event, so a changed accent takes effect at the next update.
        this.icon.setIconDrawable(iconColor, drawable);
        String text = iconData.label;
        StatusBarIconText iconText = this.iconText;
        int iconTextColor = icons.accentColor;

        iconText.textView.setTextColor(iconTextColor);
        iconText.textView.setText(text);
    }
}
