/*
 * Adds nothing to HostedComponent beyond passing the service handle up.
 */
package unnamed;

public final class ServiceWrapper extends HostedComponent {
    public ServiceWrapper(ComponentHost serviceHandle) {
        super(serviceHandle);
    }
}
