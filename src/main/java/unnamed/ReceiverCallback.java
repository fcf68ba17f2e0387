/*
 * onChange carries no data, so an implementer reads again whatever state it needs.
 */
package unnamed;

/**
 * Told of a broadcast by a SystemIconReceiver of type 0.
 */
public interface ReceiverCallback {
    void onChange();
}
