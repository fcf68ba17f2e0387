/*
 * Message in the generated protobuf-lite pattern that holds a kind, a source id and a one-of
 * payload, which is either a first or a second payload message. The static setters write fields
 * directly and mark presence bits, and dynamicMethod answers the runtime's numbered requests.
 * newBuilder starts from the default instance that the static block registers.
 */
package unnamed;

public final class EventMessage extends gf2 {
    private int bitField;
    private Object payload;
    private int kind;
    private int sourceId;
    private int payloadCase = 0;
    private static final EventMessage DEFAULT_INSTANCE;

    static {
        EventMessage defaultInstance = new EventMessage();
        DEFAULT_INSTANCE = defaultInstance;
        gf2.registerDefault(EventMessage.class, defaultInstance);
    }

    public static EventMessageBuilder newBuilder() {
        return (EventMessageBuilder)DEFAULT_INSTANCE.makeBuilder();
    }

    public static void setKind(final EventMessage eventMessage, final int kind) {
        // kind is stored minus one, so kind 3 is kept as 2; bit 0x1 marks it present.
        eventMessage.kind = kind - 1;
        eventMessage.bitField |= 0x1;
    }

    public static void setSourceId(final EventMessage eventMessage, final EventSourceType source) {
        // Stores the enum's numeric value and marks it present with bit 0x2.
        eventMessage.sourceId = source.value;
        eventMessage.bitField |= 0x2;
    }

    public static void setFirstPayload(final EventMessage eventMessage, final FirstPayloadMessage payload) {
        // Both payload setters share one field, so each replaces the other; payloadCase 4 marks
        // the first kind and 3 the second.
        eventMessage.payload = payload;
        eventMessage.payloadCase = 4;
    }

    public static void setSecondPayload(final EventMessage eventMessage, final SecondPayloadMessage payload) {
        eventMessage.payload = payload;
        eventMessage.payloadCase = 3;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // The switch is on n - 1: n 1 returns 1, n 3 message info, n 4 a new instance, n 5 a
        // builder and n 6 the default instance; any other n reaches throw null, which throws
        // NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 2: {
                return new LiteMessageInfo(EventMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", EnumVerifiers.firstVerifier, OtherPayloadMessage.class, SecondPayloadMessage.class, FirstPayloadMessage.class, "", EnumVerifiers.secondVerifier });
            }
            case 3: {
                return new EventMessage();
            }
            case 4: {
                return new EventMessageBuilder(EventMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return EventMessage.DEFAULT_INSTANCE;
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final FirstPayloadMessage getFirstPayload() {
        // Falls back to FirstPayloadMessage's default instance whenever payloadCase is not 4,
        // including after a second payload was set.
        if (this.payloadCase == 4) {
            return (FirstPayloadMessage)this.payload;
        }
        return FirstPayloadMessage.getDefaultInstance();
    }

}
