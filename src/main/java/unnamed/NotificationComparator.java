/*
 * Sorts notification views by the rank the system assigned them, read live from the listener's
 * ranking map on every comparison. The ranking is never copied, so each sort reflects the map
 * current at that moment.
 */
package unnamed;

import android.service.notification.NotificationListenerService;

import com.evrelix.miui.Notifications.NotificationListener;

import java.util.Comparator;

/**
 * Orders notification cards by the system's ranking held by the listener (rank 0 first). Cards
 * the ranking does not know go last, in their current order.
 */
public final class NotificationComparator implements Comparator<NotificationView> {
    public final NotificationListener listener;

    public NotificationComparator(NotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public final int compare(NotificationView a, NotificationView b) {
        // Integer.compare is used because subtracting ranks that hold MAX_VALUE would overflow.
        return Integer.compare(rankOf(a), rankOf(b));
    }

    /**
     * A new Ranking is filled on each call; getRanking returns false for a key the map lacks, and
     * a null map gives every card MAX_VALUE, so all cards compare equal.
     */
    public final int rankOf(NotificationView view) {
        NotificationListenerService.RankingMap map = listener.ranking;
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        if (map == null || !map.getRanking(view.getKey(), ranking)) {
            return Integer.MAX_VALUE;
        }
        return ranking.getRank();
    }
}
