/*
 * Forwards each shown card and its position straight to the panel's addNotification.
 */
package unnamed;

/**
 * Puts each notification card NotificationCenter shows into the panel.
 */
public final class NotifListener implements ColourListener {
    public final QsPanelController panel;

    public NotifListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void addNotification(NotificationView view, int position) {
        panel.addNotification(view, position);
    }
}
