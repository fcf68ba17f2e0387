/*
 * Single-method callback handed one EventPayload per accept call.
 */
package unnamed;

public interface EventCallback {
    void accept(EventPayload payload);
}
