/*
 * Stores the flag on the controller first, so updateVisibility works from the new value.
 */
package unnamed;

/**
 * Hides or shows the handles when the foreground app enters or leaves fullscreen.
 */
public final class StateListener {
    public final HandleController controller;

    public StateListener(HandleController controller) {
        this.controller = controller;
    }

    public void onFullscreenChanged(boolean fullscreen) {
        controller.inFullscreen = fullscreen;
        controller.updateVisibility();
    }
}
