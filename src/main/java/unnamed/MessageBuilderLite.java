/*
 * Builder that passes its message straight to the MessageBuilder2 base.
 */
package unnamed;

public final class MessageBuilderLite extends MessageBuilder2 {
   public MessageBuilderLite(GeneratedMessage2 message) {
      super(message);
   }
}
