/*
 * When run, the task slides the panel to the offset that matches its stored state and then
 * animates the panel to that state. An expanded state uses expandedHeight, an anchored state uses
 * anchorPoint, and a collapsed state uses offset 0.
 */
package unnamed;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

/**
 * Posted after a configuration change (kind 6): once the panel has been laid out at its new size,
 * it slides to the offset of the state it keeps and sizes its notification card for it.
 */
public final class PostedTask implements Runnable {
    public final SlidingUpPanelLayout panel;
    public final PanelState state;
    public final int kind;

    public PostedTask(SlidingUpPanelLayout panel, PanelState state, int kind, boolean unused) {
        this.panel = panel;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (state) {
            case EXPANDED:
                panel.smoothSlideTo(panel.expandedHeight);
                break;
            case ANCHORED:
                panel.smoothSlideTo(panel.anchorPoint);
                break;
            case COLLAPSED:
                panel.smoothSlideTo(0.0F);
                break;
            default:
                // Any other PanelState returns here, so neither smoothSlideTo nor animateToState
                // runs.
                return;
        }
        panel.animateToState(state);
    }
}
