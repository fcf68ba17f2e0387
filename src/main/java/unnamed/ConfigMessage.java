/*
 * A message type with one shared default instance, created and registered when the class loads.
 * The runtime calls dispatch with an operation code and gets back a marker byte, the field schema
 * table, a new empty instance, a factory, the default instance or a lazily built parser. New
 * instances start with empty string, byte and list fields, and the two list fields share one empty
 * list.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage2 {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;
    private Policy policy;
    private boolean verified;
    private boolean flag;
    private Option options;
    private ByteString2 level;
    private String text;
    private MutableListCopy items;
    private MutableListCopy extras;
    private IntSequence entries;

    // Answers the runtime's per-operation requests for this message type.
    @Override
    public final Object dispatch(int op) {
        // Codes are shifted down by one, so op 1 maps to case 0 and op 7 maps to case 6. Op 2 and
        // unknown codes reach the final throw.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", SchemaEntries.ENTRY, "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile field builds at most one parser, even
                // when threads race on first use.
                MessageParser localParser = parser;
                if (localParser == null) {
                    synchronized (ConfigMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new GeneratedMessageParser(DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            }
        }
        // Throwing null raises a NullPointerException.
        throw null;
    }

    private static volatile MessageParser parser;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        // The instance must exist before it is registered, so these two lines stay in this order.
        GeneratedMessage2.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    {
        level = ByteString2.EMPTY;
        text = "";
        items = ObjectArrayList.EMPTY_LIST;
        // Both lists start out as the same empty list.
        extras = items;
        entries = ArrayItemSource.EMPTY;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
