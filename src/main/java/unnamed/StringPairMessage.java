/*
 * Message type with two string fields, name and value, both starting empty, built on LiteMessage.
 * The static block creates a single default instance and registers it with LiteMessage when the
 * class is loaded, before any request reaches invokeMethod. invokeMethod answers numbered requests
 * with the default instance, new instances, a builder, a descriptor or a shared parser.
 */
package unnamed;

public final class StringPairMessage
extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final StringPairMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name_ = "";
    private String value_ = "";

    static {
        Class<StringPairMessage> clazz = StringPairMessage.class;
        StringPairMessage stringPairMessage = new StringPairMessage();
        DEFAULT_INSTANCE = stringPairMessage;
        LiteMessage.registerDefault(clazz, stringPairMessage);
    }

    // Returns the object requested by the given method index
    @Override
    public final Object invokeMethod(int method) {
        // Requests are shifted down by one before the checks: 1 gives the byte 1, 3 a MessageInfo
        // around the default instance, 4 a new empty message, 5 a MessageBuilder seeded with the
        // default, 6 the default itself, and 7 the parser. Request 2 and every number outside 1 to
        // 7 reach throw null and raise a NullPointerException.
        int index = method + -1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                throw null;
                            }
                            // The parser is built at most once: the volatile field is checked
                            // again inside the class lock, so two threads cannot each install
                            // their own parser.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                Class<StringPairMessage> clazz = StringPairMessage.class;
                                synchronized (clazz) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        StringPairMessage stringPairMessage = StringPairMessage.DEFAULT_INSTANCE;
                                        parser = new DefaultInstanceParser(stringPairMessage);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new StringPairMessage();
            }
            Object[] objectArray = new Object[]{"", "", ""};
            StringPairMessage stringPairMessage = DEFAULT_INSTANCE;
            return new MessageInfo(stringPairMessage, "", objectArray);
        }
        return (byte)1;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getValue() {
        return this.value_;
    }
}
