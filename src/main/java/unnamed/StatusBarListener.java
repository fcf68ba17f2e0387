/*
 * Ignores the visibility flags; each change just makes the controller recompute whether the bar
 * shows, reading fullscreen and its other conditions from their own sources.
 */
package unnamed;

/**
 * Lets the status bar work out its state again when the system UI visibility changes.
 */
public final class StatusBarListener {
    public final StatusBarController controller;

    public StatusBarListener(StatusBarController controller) {
        this.controller = controller;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        controller.updateState();
    }
}
