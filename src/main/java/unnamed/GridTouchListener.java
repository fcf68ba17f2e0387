/*
 * Watches touches on the tile row and expands an anchored sliding panel when the finger moves up
 * far enough. The gesture's start point and a once-per-gesture flag are kept on the shared
 * QsPanelController.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * "Slide tiles to open": while the panel is anchored, an upward slide over the tile row that
 * passes the sensitivity expands the panel. The pager still gets every event.
 */
public final class GridTouchListener implements View.OnTouchListener {
    public final QsPanelController panel;
    public final int sensitivity;

    public GridTouchListener(QsPanelController panel, int sensitivity) {
        this.panel = panel;
        this.sensitivity = sensitivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        QsPanelController panel = this.panel;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the distance is not thrown off if the row
                // scrolls under the finger.
                panel.touchStartX = event.getRawX();
                panel.touchStartY = event.getRawY();
                // The flag is reset on every new press, so each gesture can expand the panel at
                // most once.
                panel.wasScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - panel.touchStartX;
                float dy = event.getRawY() - panel.touchStartY;
                // The move must go upward by more than sensitivity, be more vertical than
                // horizontal, and start from ANCHORED; for example, with sensitivity 50, dy -60
                // and dx 20, both 60 > 50 and 60 > 20 hold, so the panel expands.
                if (!panel.wasScrolling && -dy > sensitivity && Math.abs(dy) > Math.abs(dx)
                        && panel.slidingPanel.getPanelState() == PanelState.ANCHORED) {
                    panel.wasScrolling = true;
                    panel.slidingPanel.setPanelState(PanelState.EXPANDED);
                }
                break;
            }
            default:
                break;
        }
        // Returning false leaves every event to the view's own handling, so horizontal paging
        // still works.
        return false;
    }
}
