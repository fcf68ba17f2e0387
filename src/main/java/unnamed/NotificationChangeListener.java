/*
 * The LinkedHashMap type keeps iteration in the sorted display order.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Told after the notification cards were re-sorted, with the cards by key in display order.
 */
public interface NotificationChangeListener {
    void onItemsChanged(LinkedHashMap notifications);
}
