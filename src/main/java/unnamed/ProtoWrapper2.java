/*
 * Builder that adds nothing to MessageBuilder2 beyond passing on the message type.
 */
package unnamed;

public final class ProtoWrapper2 extends MessageBuilder2 {

    public ProtoWrapper2(GeneratedMessage2 type) {
        super(type);
    }
}
