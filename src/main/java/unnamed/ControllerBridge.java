/*
 * Forwards bubble position updates to the hosted Controller. Each setter calls checkInitialized
 * before it casts the inherited target.
 */
package unnamed;

public final class ControllerBridge extends HostedComponent {
    public final void setBubbleX(int bubbleX) {
        checkInitialized();
        Controller controller = (Controller) target;
        controller.setBubbleX(bubbleX);
    }

    public final void setBubbleY(int bubbleY) {
        checkInitialized();
        Controller controller = (Controller) target;
        controller.setBubbleY(bubbleY);
    }

    public ControllerBridge(ComponentHost ctrlHandle) {
        super(ctrlHandle);
    }
}
