/*
 * Brings the host panel's card layout in line with a changed map of notification cards. Cards
 * whose keys are missing from the layout are inserted, existing children stay where they are, and
 * the panel then lays out again and schedules a refresh.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ChildOrderUpdater implements StatusListener {
    public final QuickSettingsPanel2 host;

    public ChildOrderUpdater(QuickSettingsPanel2 quickSettingsPanel2) {
        this.host = quickSettingsPanel2;
    }

    @Override
    public final void onItemsChanged(LinkedHashMap linkedHashMap) {
        QuickSettingsPanel2 quickSettingsPanel2 = this.host;
        quickSettingsPanel2.notifLayout.requestLayout();
        int n = 0;
        for (NotificationCardView notificationCardView : (Collection<NotificationCardView>) linkedHashMap.values()) {
            // Only cards not yet shown are added, at their position in the map.
            boolean found = false;
            for (int n2 = 0; n2 < quickSettingsPanel2.notifLayout.getChildCount(); ++n2) {
                // Assumes every child of the layout is a NotificationCardView; keys are compared
                // with equals.
                if (((NotificationCardView) quickSettingsPanel2.notifLayout.getChildAt(n2)).getKey().equals(notificationCardView.getKey())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                quickSettingsPanel2.addNotification(notificationCardView, n);
            }
            // The index grows for every map entry, shown or not; with A shown and map A, B, C, B
            // goes in at 1 and C at 2.
            ++n;
        }
        quickSettingsPanel2.notifLayout.requestLayout();
        quickSettingsPanel2.scheduleNotifRefresh();
    }
}
