/*
 * Provides four conversion functions selected by kind. Kind 0 resolves and caches a package name
 * for a context, 1 returns an empty string, 2 copies a FlagConfig into a FlagConfigProto message,
 * and 3 turns one status error into an empty, timestamped ConfigResponse. The shared instances fix
 * the kind. apply casts its argument to the type that kind expects, so a wrong argument type fails
 * with ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;

public final class SwitchFunction implements ValueFunction {
    public static final SwitchFunction APP_INSTANCE_ID_FN = new SwitchFunction(0);
    public static final SwitchFunction CONVERTER_FN = new SwitchFunction(2);
    public static final SwitchFunction DEFAULT_FN = new SwitchFunction(3);
    public static final SwitchFunction EMPTY_STRING_FN = new SwitchFunction(1);
    /**
     * Any value other than 0, 1 and 2 takes the default branch, the status handler.
     */
    public final int kind;

    public SwitchFunction(int n) {
        this.kind = n;
    }

    /**
     * Calls keep no state apart from the package name cache used by kind 0.
     */
    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            default: {
                // Status 29514 yields an empty response stamped with the current time; other errors are rethrown.
                StatusException statusException = (StatusException)object;
                // Throwing the argument itself keeps its original stack trace for callers.
                if (statusException.statusCode != 29514) {
                    throw statusException;
                }
                MessageBuilder responseBuilder = ConfigResponse.newBuilder();
                MessageBuilder metadataBuilder = ResponseMetadata.newBuilder();
                long currentTimeMillis = System.currentTimeMillis();
                // Every setter is preceded by ensureMutable on the same builder, and the code
                // keeps that order for each field it writes.
                metadataBuilder.ensureMutable();
                ((ResponseMetadata)metadataBuilder.instance).setTimestamp(currentTimeMillis);
                responseBuilder.ensureMutable();
                ((ConfigResponse)responseBuilder.instance).setMetadata((ResponseMetadata)metadataBuilder.build());
                return (ConfigResponse)responseBuilder.build();
            }
            case 2: {
                FlagConfig flagConfig = (FlagConfig)object;
                MessageBuilder configBuilder = FlagConfigProto.newBuilder();
                // A null config yields a built but empty FlagConfigProto rather than null.
                if (flagConfig == null) {
                    return (FlagConfigProto)configBuilder.build();
                }
                Iterator iterator = flagConfig.getFlags().iterator();
                while (iterator.hasNext()) {
                    // Flags are converted in the iteration order of getFlags, and each is built
                    // into its own FlagProto before being added.
                    FlagEntry flagEntry = (FlagEntry)iterator.next();
                    MessageBuilder flagBuilder = FlagProto.newBuilder();
                    String name = flagEntry.getName();
                    flagBuilder.ensureMutable();
                    ((FlagProto)flagBuilder.instance).setName(name);
                    int valueType = flagEntry.getValueType();
                    // n3 is the type minus one: types 1 to 5 are long, boolean, double, string and
                    // bytes; for example, type 3 gives n3 = 2 and copies a double.
                    int n3 = valueType - 1;
                    if (valueType != 0) {
                        boolean bl;
                        double d;
                        if (n3 != 0) {
                            if (n3 != 1) {
                                if (n3 != 2) {
                                    if (n3 != 3) {
                                        // Any other nonzero type reports an error and makes the
                                        // whole conversion return null, dropping flags already
                                        // added.
                                        if (n3 != 4) {
                                            ErrorReporter.report("No known flag type");
                                            return null;
                                        }
                                        ByteBlob bytes = flagEntry.getBytesValue();
                                        flagBuilder.ensureMutable();
                                        ((FlagProto)flagBuilder.instance).setBytesValue(bytes);
                                    } else {
                                        String value = flagEntry.getStringValue();
                                        flagBuilder.ensureMutable();
                                        ((FlagProto)flagBuilder.instance).setStringValue(value);
                                    }
                                } else {
                                    d = flagEntry.getDoubleValue();
                                    flagBuilder.ensureMutable();
                                    ((FlagProto)flagBuilder.instance).setDoubleValue(d);
                                }
                            } else {
                                bl = flagEntry.getBooleanValue();
                                flagBuilder.ensureMutable();
                                ((FlagProto)flagBuilder.instance).setBooleanValue(bl);
                            }
                        } else {
                            long l = flagEntry.getLongValue();
                            flagBuilder.ensureMutable();
                            ((FlagProto)flagBuilder.instance).setLongValue(l);
                        }
                        FlagProto flagProto = (FlagProto)flagBuilder.build();
                        configBuilder.ensureMutable();
                        ((FlagConfigProto)configBuilder.instance).addFlag(flagProto);
                        continue;
                    }
                    throw null;
                }
                // Token, hash and version are always copied; the payload is copied only when
                // hasPayload says it is present, so an absent payload stays unset.
                String token = flagConfig.getToken();
                configBuilder.ensureMutable();
                ((FlagConfigProto)configBuilder.instance).setToken(token);
                String configHash = flagConfig.getConfigHash();
                configBuilder.ensureMutable();
                ((FlagConfigProto)configBuilder.instance).setConfigHash(configHash);
                long l = flagConfig.getVersion();
                configBuilder.ensureMutable();
                ((FlagConfigProto)configBuilder.instance).setVersion(l);
                boolean bl = flagConfig.hasPayload();
                if (bl) {
                    ByteBlob payload = flagConfig.getPayload();
                    configBuilder.ensureMutable();
                    ((FlagConfigProto)configBuilder.instance).setPayload(payload);
                }
                return (FlagConfigProto)configBuilder.build();
            }
            case 1: {
                // Returns an empty string whatever context is passed.
                Context context = (Context)object;
                FlagStore flagStore = FlagDefaults.store;
                return "";
            }
            case 0:
        }
        // Resolves the measurement package name once and caches it.
        Context context = (Context)object;
        String packageName = PackageNameCache.cachedName;
        // The name is checked once without the lock and again inside it, so concurrent first
        // callers resolve it only once; a null result is not remembered and is resolved again on
        // the next call.
        if (packageName == null) {
            synchronized (PackageNameCache.class) {
                packageName = PackageNameCache.cachedName;
                if (packageName == null) {
                    packageName = PackageResolver.resolve(context, "com.google.android.gms.measurement");
                    PackageNameCache.cachedName = packageName;
                }
            }
        }
        return packageName;
    }
}
