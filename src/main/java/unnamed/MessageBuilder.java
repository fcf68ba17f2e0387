/*
 * Builds a GeneratedMessage from a working copy that defaultInstance.j(4) produces. Whenever h()
 * is true, build and clone first run the working message through its schema's makeImmutable and
 * then e(). build also requires GeneratedMessage.i to accept the result. ensureMutable replaces a
 * message for which h() is false with a fresh j(4) copy merged from it.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final GeneratedMessage defaultInstance;

    public GeneratedMessage message;

    /**
     * Rejects a default instance whose h() is true before any working copy is made.
     */
    public MessageBuilder(GeneratedMessage generatedMessage) {
        this.defaultInstance = generatedMessage;
        if (generatedMessage.h()) {
            ErrorHelper.fail("Default instance must be immutable.");
            throw null;
        }
        this.message = (GeneratedMessage) generatedMessage.j(4);
    }

    public final GeneratedMessage build() {
        GeneratedMessage generatedMessage = this.message;
        if (this.message.h()) {
            generatedMessage.getClass();
            MessageSchemas.INSTANCE.schemaFor(generatedMessage.getClass()).makeImmutable(generatedMessage);
            generatedMessage.e();
            generatedMessage = this.message;
        }
        // Throws MessageNotInitializedException when GeneratedMessage.i returns false for the
        // message.
        if (!GeneratedMessage.i(generatedMessage, true)) {
            throw new MessageNotInitializedException();
        }
        return generatedMessage;
    }

    /**
     * The merge copies the current message into the fresh instance, which then becomes the working
     * message.
     */
    public final void ensureMutable() {
        if (!this.message.h()) {
            GeneratedMessage generatedMessage = (GeneratedMessage) this.defaultInstance.j(4);
            GeneratedMessage generatedMessage2 = this.message;
            MessageSchemas.INSTANCE.schemaFor(generatedMessage.getClass()).mergeFrom(generatedMessage, generatedMessage2);
            this.message = generatedMessage;
        }
    }

    @Override
    public final Object clone() {
        // The new builder comes from j(5) and shares this builder's message object rather than a
        // copy of it.
        MessageBuilder messageBuilder = (MessageBuilder) this.defaultInstance.j(5);
        if (!this.message.h()) {
            messageBuilder.message = this.message;
        } else {
            GeneratedMessage generatedMessage = this.message;
            generatedMessage.getClass();
            MessageSchemas.INSTANCE.schemaFor(generatedMessage.getClass()).makeImmutable(generatedMessage);
            generatedMessage.e();
            messageBuilder.message = this.message;
        }
        return messageBuilder;
    }
}
