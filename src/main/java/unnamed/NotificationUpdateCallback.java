/*
 * Takes no arguments: receivers learn that an update happened, not which card.
 */
package unnamed;

/**
 * Told by NotificationCenter when a shown card was rebound to an updated notification.
 */
public interface NotificationUpdateCallback {
    void onNotificationUpdated();
}
