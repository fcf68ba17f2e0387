/*
 * When a card is removed, the view leaves the panel's container if that container exists. A layout
 * update is scheduled either way.
 */
package unnamed;

/**
 * Takes removed notification cards out of the panel.
 */
public final class NotifDataListener implements BlockListener {
    public final QsPanelController panel;

    public NotifDataListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void removeNotification(NotificationView view) {
        if (panel.notifContainer != null) {
            panel.notifContainer.removeView(view);
        }
        panel.scheduleNotifUpdate();
    }
}
