/*
 * One call per removed card, with that card's view.
 */
package unnamed;

/**
 * Told by NotificationCenter of each notification card that is taken out of the store.
 */
public interface BlockListener {
    void removeNotification(NotificationView view);
}
