/*
 * Stores the flags before calling updateVisibility so that call sees the new value; the two steps
 * must stay in that order.
 */
package unnamed;

/**
 * Keeps the handles' copy of the system UI visibility flags and re-applies their visibility.
 */
public final class VisibilityListener {
    public final HandleController controller;

    public VisibilityListener(HandleController controller) {
        this.controller = controller;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        controller.systemUiFlags = visibility;
        controller.updateVisibility();
    }
}
