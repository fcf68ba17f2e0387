/*
 * Connects NotificationCenter's update callback to the panel. Each updated notification makes the
 * QsPanelController schedule a notification layout pass.
 */
package unnamed;

/**
 * Lays the notification card out again when a shown notification was updated.
 */
public final class NotifAddedListener implements NotificationUpdateCallback {
    public final QsPanelController panel;

    public NotifAddedListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onNotificationUpdated() {
        panel.scheduleNotifUpdate();
    }
}
