/*
 * A runnable that branches on kind to one of several posted steps. Each step casts target to the
 * type posted with that kind; kinds not handled here do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * A delayed step of the panel, picked by kind: 20 closes the panel (after notifications were
 * cleared).
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Each cast must match the target posted with that kind; a mismatch throws a
        // ClassCastException.
        switch (kind) {
            case 18: {
                // A notification card released after turning back: settle it unless a fling
                // already sent it off (TouchHandler kind 2).
                NotificationView card = (NotificationView) ((TouchHandler) target).target;
                // Checked when the step runs, since a fling can arrive between posting and
                // running.
                if (!card.swiped) {
                    card.finishSwipe();
                }
                return;
            }
            case 20:
                AppHelper.broadcastClosePanel((Context) target);
                return;
            case 15:
                // The play/pause tile may post its next wait again.
                ((TaskResult) target).success = false;
                return;
            case 16: {
                // The mobile data tile shows the state its toggle led to.
                TelephonyMonitor monitor = (TelephonyMonitor) target;
                // Signal level and data state are read fresh at run time, after the toggle has had
                // time to apply.
                monitor.notifyNetworkState(monitor.getSignalLevel(), monitor.isMobileDataEnabled());
                return;
            }
            case 25:
            case 26:
                // The immersive tile after a mode change, the SafetyNet tile after its result.
                ((BaseQsTile) target).onTileRefresh();
                return;
            default:
        }
    }
}
