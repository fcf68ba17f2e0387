/*
 * Merges a keyed map of NotificationView items into the owner's notification container after the
 * set changes. Each item is looked up among the existing children by getKey(). Only missing items
 * are inserted, at the item's position in the map's iteration order, and items already present
 * stay where they are. The container is relaid out before and after the merge, then the owner
 * schedules a further update.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final
class ItemsChangeListener implements NotificationChangeListener {
    public final QsPanelController owner;

    public
    ItemsChangeListener(QsPanelController owner) {
        super();
        this.owner = owner;
    }

    @Override public
    void onItemsChanged(LinkedHashMap notifications) {
        QsPanelController qsPanelController = this.owner;
        qsPanelController.notifContainer.requestLayout();
        int targetChildIndex = 0;

        for (NotificationView item : (Collection<NotificationView>) notifications.values()) {
            boolean alreadyPresent = false;

            for (int j = 0; j < qsPanelController.notifContainer.getChildCount(); j++) {
                if (((NotificationView) qsPanelController.notifContainer.getChildAt(j)).getKey()
                                                                                       .equals(item.getKey())) {
                    alreadyPresent = true;
                    break;
                }
            }

            if (!alreadyPresent) {
                qsPanelController.addNotification(item, targetChildIndex);
            }

            // The index advances for items already present too: with map A, B, C and only B shown,
            // A goes in at 0 and C at 2.
            targetChildIndex++;
        }

        qsPanelController.notifContainer.requestLayout();
        qsPanelController.scheduleNotifUpdate();
    }


}
