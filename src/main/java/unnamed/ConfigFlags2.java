/*
 * Protocol-buffer-lite message for one named flag: a name, a byte value, a description, repeated
 * entries and tags, an enabled flag and a timestamp. Setters record which singular fields were set
 * as bits in zzb. Repeated fields start as a shared empty list and are copied to a mutable list on
 * the first add. dynamicMethod answers the runtime's requests for the default instance, a builder,
 * schema info and the parser.
 */
package unnamed;

public final class ConfigFlags2 extends GeneratedMessage2 {
    private static final ConfigFlags2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: 1 name, 2 value, 4 description, 8 enabled, 0x10 timestamp.
     */
    private int zzb;
    private boolean zzj;
    private long zzk;
    private String zze = "";
    private ByteString2 zzf = ByteString2.EMPTY;
    private String zzg = "";
    private MutableListCopy zzh;
    private MutableListCopy zzi;

    static {
        ConfigFlags2 configFlags2 = new ConfigFlags2();
        DEFAULT_INSTANCE = configFlags2;
        GeneratedMessage2.registerDefaultInstance(ConfigFlags2.class, configFlags2);
    }

    public ConfigFlags2() {
        // Both repeated fields share the immutable empty list until addEntry or addTag replaces it
        // with a mutable copy.
        MutableListCopy mutableListCopy = ObjectArrayList.EMPTY_LIST;
        this.zzh = mutableListCopy;
        this.zzi = mutableListCopy;
    }

    public static ConfigFlagsBuilder newBuilder() {
        return (ConfigFlagsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String zze) {
        // getClass acts as a null check, so a null name throws NullPointerException before any
        // field or bit changes.
        zze.getClass();
        this.zzb |= 1;
        this.zze = zze;
    }

    public final void setValue(ConcreteByteString zzf) {
        zzf.getClass();
        this.zzb |= 2;
        this.zzf = zzf;
    }

    public final void setDescription(String zzg) {
        zzg.getClass();
        this.zzb |= 4;
        this.zzg = zzg;
    }

    public final void addEntry(ConfigEntryMessage entry) {
        MutableListCopy list = this.zzh;
        // Copy-on-write: the shared empty list is never mutated, so other instances that still use
        // it are unaffected.
        if (!((AbstractProtoList) list).isMutable) {
            this.zzh = ProtoLists.mutableCopy(list);
        }
        this.zzh.add(entry);
    }

    public final void addTag(String tag) {
        tag.getClass();
        MutableListCopy list = this.zzi;
        if (!((AbstractProtoList) list).isMutable) {
            this.zzi = ProtoLists.mutableCopy(list);
        }
        this.zzi.add(tag);
    }

    public final void setEnabled(boolean zzj) {
        this.zzb |= 8;
        this.zzj = zzj;
    }

    public final void setTimestamp(long zzk) {
        this.zzb |= 0x10;
        this.zzk = zzk;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The runtime passes 1-based method codes, so subtracting one gives the ordinal, for
        // example 7 becomes 6, the parser request.
        int method = i - 1;
        if (method == 0) {
            // Ordinal 0 returns the memoized initialization state, where 1 means initialized.
            return (byte) 1;
        }
        if (method == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ConfigEntryMessage.class, "", "", ""});
        }
        if (method == 3) {
            return new ConfigFlags2();
        }
        if (method == 4) {
            return new ConfigFlagsBuilder(DEFAULT_INSTANCE);
        }
        if (method == 5) {
            return DEFAULT_INSTANCE;
        }
        // Any ordinal not handled above, including 1, throws NullPointerException through throw
        // null.
        if (method != 6) {
            throw null;
        }
        // Double-checked locking on the volatile PARSER means a single parser is created and
        // published, then reused.
        MessageParser messageParser = PARSER;
        if (messageParser == null) {
            synchronized (ConfigFlags2.class) {
                messageParser = PARSER;
                if (messageParser == null) {
                    messageParser = new GeneratedMessageParser(DEFAULT_INSTANCE);
                    PARSER = messageParser;
                }
            }
        }
        return messageParser;
    }

    public final String getName() {
        return this.zze;
    }

    /**
     * Only value reports presence; the other getters return an empty string, an empty value or
     * zero when the field was never set.
     */
    public final boolean hasValue() {
        return (this.zzb & 2) != 0;
    }

    public final ByteString2 getValue() {
        return this.zzf;
    }

    public final String getDescription() {
        return this.zzg;
    }

    public final MutableListCopy getEntries() {
        return this.zzh;
    }

    public final long getTimestamp() {
        return this.zzk;
    }
}
