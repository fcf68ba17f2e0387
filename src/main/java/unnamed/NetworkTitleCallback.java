/*
 * Runnable that switches on kind. Only kind 22 does any work, casting target to
 * NotificationListener. Every other kind leaves run empty.
 */
package unnamed;

import com.evrelix.miui.Notifications.NotificationListener;

/**
 * Work run after a stock tile was opened or on the owner's request; the kind picks it. Kind 22
 * reloads the notifications of the NotificationListener.
 */
public final class NetworkTitleCallback implements Runnable {
    public final int kind;
    public final Object target;

    public NetworkTitleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 22) {
            ((NotificationListener) target).refreshActiveNotifications();
        }
    }
}
