/*
 * A concrete builder that passes the given default instance to MessageBuilder2 and adds nothing
 * else.
 */
package unnamed;

public final class WrappedMessageBuilder extends MessageBuilder2 {
    public WrappedMessageBuilder(GeneratedMessage2 defaultInstance) {
        super(defaultInstance);
    }
}
