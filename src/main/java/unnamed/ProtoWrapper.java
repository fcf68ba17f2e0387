/*
 * MessageBuilder that only hands the given gf2 message to its superclass.
 */
package unnamed;

public final class ProtoWrapper extends MessageBuilder {
    public ProtoWrapper(final gf2 message) {
        super(message);
    }
}
