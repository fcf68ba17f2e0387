/*
 * Shows the hidden quick settings panel again when its dispatcher runs this, unless the panel is
 * expanded.
 */
package unnamed;

/**
 * Shows the hidden panel again when its EventDispatcher dispatches.
 */
public final class HideListener implements Runnable {
    public final QsPanelController panel;
    public final EventDispatcher dispatcher;

    public HideListener(QsPanelController panel, EventDispatcher dispatcher) {
        this.panel = panel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // An expanded panel is left as it is, so a dispatch during expansion does not change its
        // hidden state.
        if (!panel.expandedState) {
            panel.setPanelHidden(false);
        }
    }
}
