/*
 * Protobuf-lite style message holding seven boolean flags. Each setter stores the value and sets
 * one presence bit in bitField0; each getter returns only the value. One default instance is built
 * and registered with GeneratedMessage2 in the static initializer. dynamicMethod serves the
 * runtime's requests for builders, new instances, that default instance and a lazily made parser.
 * newBuilder gets its builder from the default instance through this same path.
 */
package unnamed;

public final class ProtoSettings2 extends GeneratedMessage2 {

    private static volatile MessageParser PARSER;
    private static final ProtoSettings2 DEFAULT_INSTANCE;
    private boolean flagFive;
    private boolean flagFour;
    private boolean flagOne;
    private boolean flagSeven;
    private boolean flagSix;
    private boolean flagThree;
    private boolean flagTwo;
    /**
     * Presence bits: 1 for flagOne, doubling up to 64 for flagSeven; setting flagOne and flagThree
     * gives 1 | 4 = 5.
     */
    private int bitField0;

    public static ProtoSettings2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FlagSettingsAdapter newBuilder() {
        return (FlagSettingsAdapter) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setFlagOne(boolean value) {
        // The bit is set even when value is false, so a flag set to false still counts as present.
        bitField0 |= 1;
        flagOne = value;
    }

    public final void setFlagTwo(boolean value) {
        bitField0 |= 2;
        flagTwo = value;
    }

    public final void setFlagThree(boolean value) {
        bitField0 |= 4;
        flagThree = value;
    }

    public final void setFlagFour(boolean value) {
        bitField0 |= 8;
        flagFour = value;
    }

    public final void setFlagFive(boolean value) {
        bitField0 |= 16;
        flagFive = value;
    }

    public final void setFlagSix(boolean value) {
        bitField0 |= 32;
        flagSix = value;
    }

    public final void setFlagSeven(boolean value) {
        bitField0 |= 64;
        flagSeven = value;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one. An i of 1 gives the byte 1, 3 a new c52, 4 a fresh
        // message, 5 a builder, 6 the default instance and 7 the parser. Any other value, 2
        // included, reaches throw null and so raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", ""};
                return new c52(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoSettings2();
            case 4:
                return new FlagSettingsAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once outside the lock and
                // again inside it, so racing threads create only one parser.
                MessageParser tmp = PARSER;
                if (tmp == null) {
                    synchronized (ProtoSettings2.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new GeneratedMessageParser(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            default:
                throw null;
        }
    }

    public final boolean getFlagOne() {
        return flagOne;
    }

    public final boolean getFlagTwo() {
        return flagTwo;
    }

    public final boolean getFlagThree() {
        return flagThree;
    }

    public final boolean getFlagFour() {
        return flagFour;
    }

    public final boolean getFlagFive() {
        return flagFive;
    }

    public final boolean getFlagSix() {
        return flagSix;
    }

    public final boolean getFlagSeven() {
        return flagSeven;
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration, so the instance is in place when other
        // code asks for it.
        ProtoSettings2 defaultInstance = new ProtoSettings2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(ProtoSettings2.class, defaultInstance);
    }
}
