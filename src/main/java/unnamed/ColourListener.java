/*
 * A contract with one method; implementers receive each card view and its index.
 */
package unnamed;

/**
 * Told by NotificationCenter of each notification card that is shown, with its position.
 */
public interface ColourListener {
    void addNotification(NotificationView view, int position);
}
