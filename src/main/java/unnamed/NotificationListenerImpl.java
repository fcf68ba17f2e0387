/*
 * Passes fullscreen changes on to the status bar controller; the flag itself is not passed, since
 * updateState works the state out anew.
 */
package unnamed;

/**
 * Lets the status bar work out its state again when the foreground app enters or leaves
 * fullscreen.
 */
public final class NotificationListenerImpl {
    public final StatusBarController controller;

    public NotificationListenerImpl(StatusBarController controller) {
        this.controller = controller;
    }

    public void onFullscreenChanged(boolean fullscreen) {
        controller.updateState();
    }
}
