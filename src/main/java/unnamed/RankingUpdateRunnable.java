/*
 * Carries a RankingMap from the listener's callback to the thread the runnable is posted on. There
 * it replaces the listener's ranking, and the cards are then sorted.
 */
package unnamed;

import android.service.notification.NotificationListenerService;

import com.evrelix.miui.Notifications.NotificationListener;

/**
 * Posted by the listener when the system re-ranks notifications: stores the new ranking and
 * re-sorts the cards. The kind (4) and flag are kept as the listener passes them.
 */
public final class RankingUpdateRunnable implements Runnable {
    public final NotificationListener listener;
    public final NotificationListenerService.RankingMap rankingMap;
    public final int kind;
    public final boolean force;

    public RankingUpdateRunnable(NotificationListener listener, NotificationListenerService.RankingMap rankingMap, int kind, boolean force) {
        this.listener = listener;
        this.rankingMap = rankingMap;
        this.kind = kind;
        this.force = force;
    }

    @Override
    public final void run() {
        // The ranking is set before sorting, so sortNotifications orders the cards by this map
        // rather than the previous one.
        listener.ranking = rankingMap;
        listener.sortNotifications();
    }
}
