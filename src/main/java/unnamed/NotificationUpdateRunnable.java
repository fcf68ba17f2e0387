/*
 * Applies one notification event from NotificationListener as a Runnable: variant 0 adds a
 * notification, any other variant removes one. Both first store the new RankingMap on the
 * listener. They then act only when showing notifications and the service are both enabled,
 * updating the listener's NotificationCenter and rescheduling its refreshTask on mainHandler.
 */
package unnamed;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.evrelix.miui.Notifications.NotificationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public final class NotificationUpdateRunnable implements Runnable {
    public final int variant;
    public final StatusBarNotification notification;
    public final NotificationListenerService.RankingMap rankingMap;
    public final NotificationListener listener;

    public NotificationUpdateRunnable(NotificationListener listener, NotificationListenerService.RankingMap rankingMap, StatusBarNotification statusBarNotification, int i2) {
        this.variant = i2;
        this.listener = listener;
        this.rankingMap = rankingMap;
        this.notification = statusBarNotification;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                NotificationListener notificationListener = this.listener;
                StatusBarNotification statusBarNotification = this.notification;
                NotificationListenerService.RankingMap rankingMap = this.rankingMap;
                // The ranking is stored even when the feature is off, and the add path reads it
                // back from the listener just below.
                notificationListener.ranking = rankingMap;
                if (notificationListener.isShowNotificationsEnabled() && notificationListener.isServiceEnabled()) {
                    String[] orderedKeys = notificationListener.ranking.getOrderedKeys();
                    // The position is the key's index in the ranking's ordered keys; e.g. ordered
                    // keys [a, b, c] with this key b gives 1, and a key absent from the ranking
                    // gives -1, passed on unchanged.
                    int indexOf = new ArrayList(Arrays.asList(orderedKeys)).indexOf(statusBarNotification.getKey());
                    NotificationCenter notificationStore = notificationListener.notificationStore;
                    notificationStore.addNotification(statusBarNotification, indexOf);
                    // Removing any pending refresh before posting a new one 50 ms out means a
                    // burst of events closer than 50 ms apart leads to one refresh after the last.
                    notificationListener.mainHandler.removeCallbacks(notificationListener.refreshTask);
                    notificationListener.mainHandler.postDelayed(notificationListener.refreshTask, 50);
                    return;
                }
                return;
            default:
                NotificationListener notificationListener2 = this.listener;
                StatusBarNotification statusBarNotification2 = this.notification;
                NotificationListenerService.RankingMap rankingMap2 = this.rankingMap;
                notificationListener2.ranking = rankingMap2;
                if (notificationListener2.isShowNotificationsEnabled() && notificationListener2.isServiceEnabled()) {
                    NotificationCenter notificationStore2 = notificationListener2.notificationStore;
                    LinkedHashMap notifications = notificationStore2.notifications;
                    // A null notification or an unknown key skips the map update, but the refresh
                    // is still rescheduled.
                    if (statusBarNotification2 != null) {
                        String key = statusBarNotification2.getKey();
                        if (notifications.containsKey(key)) {
                            // The view is fetched before its map entry is dropped, so
                            // removeNotificationView still receives it.
                            NotificationView notificationView = (NotificationView) notifications.get(key);
                            notifications.remove(key);
                            notificationStore2.removeNotificationView(notificationView);
                        }
                    }
                    notificationListener2.mainHandler.removeCallbacks(notificationListener2.refreshTask);
                    notificationListener2.mainHandler.postDelayed(notificationListener2.refreshTask, 50);
                    return;
                }
                return;
        }
    }
}
