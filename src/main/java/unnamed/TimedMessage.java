/*
 * Message type holding a label string and a long timestamp, which default to empty and zero, built
 * on LiteMessage. The static block creates and registers a single default instance when the class
 * is loaded. invokeMethod answers LiteMessage's numbered requests in the same way as
 * StringPairMessage. No accessors are declared for the fields.
 */
package unnamed;

public final class TimedMessage
extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final TimedMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String label_ = "";
    private long timestamp_ = 0L;

    static {
        Class<TimedMessage> clazz = TimedMessage.class;
        TimedMessage timedMessage = new TimedMessage();
        DEFAULT_INSTANCE = timedMessage;
        LiteMessage.registerDefault(clazz, timedMessage);
    }

    // Returns the object requested by the given method index
    @Override
    public final Object invokeMethod(int method) {
        // After the shift by one, 1 gives the byte 1, 3 a MessageInfo, 4 a new message, 5 a
        // builder, 6 the default instance and 7 the parser. Request 2 and any other number throw a
        // NullPointerException.
        int index = method + -1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                throw null;
                            }
                            // Double-checked creation under the class lock, with the volatile
                            // field, gives all threads one shared parser built around the default
                            // instance.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                Class<TimedMessage> clazz = TimedMessage.class;
                                synchronized (clazz) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        TimedMessage timedMessage = DEFAULT_INSTANCE;
                                        parser = new DefaultInstanceParser(timedMessage);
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
                return new TimedMessage();
            }
            Object[] objectArray = new Object[]{"", "", ""};
            TimedMessage timedMessage = DEFAULT_INSTANCE;
            return new MessageInfo(timedMessage, "", objectArray);
        }
        return (byte)1;
    }
}
