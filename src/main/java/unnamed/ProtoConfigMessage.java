/*
 * Message in the generated protobuf-lite pattern that holds an optional int and an optional long.
 * Presence is tracked in bitField, with bit 1 for intValue and bit 2 for longValue. dynamicMethod
 * serves the runtime's numbered requests, and newBuilder starts from the default instance
 * registered in the static block.
 */
package unnamed;

public final class ProtoConfigMessage extends GeneratedMessage2 {

    /**
     * Volatile, so the unlocked first read in dynamicMethod sees a fully built parser once another
     * thread has published one.
     */
    private static volatile MessageParser PARSER;
    private int bitField;
    private int intValue;
    private long longValue;
    private static final ProtoConfigMessage DEFAULT_INSTANCE;

    static {
        ProtoConfigMessage defaultInstance = new ProtoConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefault(ProtoConfigMessage.class, defaultInstance);
    }

    public static ProtoConfigBuilder newBuilder() {
        return (ProtoConfigBuilder) DEFAULT_INSTANCE.makeBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The switch is on method - 1: method 1 returns 1, 3 message info, 4 a new instance, 5 a
        // builder, 6 the default instance and 7 the shared parser; 2 or any other value throws
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectInfo = {"", "", ""};
                ProtoConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new c52(defaultInstance, "", objectInfo);
            }
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ProtoConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Lazily created parser, double-checked under the class lock
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    public final boolean hasIntValue() {
        return (this.bitField & 1) != 0;
    }

    public final int getIntValue() {
        // Returns 0 until setIntValue runs; hasIntValue tells an unset value apart from a stored
        // 0.
        return this.intValue;
    }

    public final boolean hasLongValue() {
        return (this.bitField & 2) != 0;
    }

    public final long getLongValue() {
        return this.longValue;
    }

    public final void setIntValue(int n) {
        // The presence bit is set even when n is 0, so hasIntValue returns true afterwards;
        // setLongValue does the same with bit 2.
        this.bitField |= 1;
        this.intValue = n;
    }

    public final void setLongValue(long n) {
        this.bitField |= 2;
        this.longValue = n;
    }


}
