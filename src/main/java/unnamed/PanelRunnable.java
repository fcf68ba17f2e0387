/*
 * Runs one layout job on the panel controller, with the branch fixed by kind. Every kind other
 * than 0, 1 and 2 runs the notification-card branch, and kinds 1 and 2 both size the widths before
 * laying out.
 */
package unnamed;

import android.view.View;

/**
 * Deferred layout work of the panel; the kind picks it. 0 places the tiles of the expanded panel
 * again, 1 sizes the panel for the display and lays it out for its current state (after the
 * views were built or the configuration changed), 2 lays the anchored panel out again once it is
 * shown, 4 updates the notification card after notifications came or went.
 */
public final class PanelRunnable implements Runnable {
    public final QsPanelController panel;
    public final int kind;

    public PanelRunnable(QsPanelController panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        QsPanelController panel = this.panel;
        switch (kind) {
            case 0:
                panel.applyExpandedLayout();
                return;
            case 1:
                panel.layoutInProgress = false;
                panel.layoutPanelWidths();
                // DRAGGING is laid out like ANCHORED, while COLLAPSED and HIDDEN both lead to
                // collapsePanel.
                switch (panel.slidingPanel.getPanelState()) {
                    case EXPANDED:
                        panel.applyExpandedLayout();
                        break;
                    case ANCHORED:
                    case DRAGGING:
                        panel.applyAnchoredLayout(1.0);
                        break;
                    default:
                        panel.collapsePanel();
                }
                // Whatever the state, a notification update is scheduled afterwards.
                panel.scheduleNotifUpdate();
                return;
            case 2:
                panel.layoutPanelWidths();
                panel.applyAnchoredLayout(1.0);
                // The anchor height is refreshed last, after the widths and the anchored layout
                // have been applied.
                panel.slidingPanel.updateAnchorHeight();
                return;
            default: {
                // The card and its header show only while there are notifications.
                boolean any = panel.notifContainer.getChildCount() > 0;
                panel.notifCard.setVisibility(any ? View.VISIBLE : View.GONE);
                panel.notifsLabel.setVisibility(any ? View.VISIBLE : View.GONE);
                // The anchor height is recomputed after the visibility changes, for example when
                // the last notification goes and the card becomes GONE.
                panel.slidingPanel.updateAnchorHeight();
            }
        }
    }
}
