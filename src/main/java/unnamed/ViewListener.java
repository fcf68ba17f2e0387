/*
 * BlockListener whose removeNotification ignores the removed view and passes the store's whole
 * current notification list to the icons' rankingListener, so the icon set is recomputed from the
 * remaining cards.
 */
package unnamed;

import com.evrelix.miui.StatusBar.NotificationIcons;

/**
 * Status bar notification icons: when a notification card is removed, the icons are rebuilt from
 * the cards left.
 */
public final class ViewListener implements BlockListener {
    public final NotificationIcons icons;

    public ViewListener(NotificationIcons icons) {
        this.icons = icons;
    }

    @Override
    public final void removeNotification(NotificationView view) {
        icons.rankingListener.onItemsChanged(icons.notificationStore.notifications);
    }
}
