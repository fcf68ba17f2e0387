/*
 * Lazily resolves one shared EmptyRegistryProvider with double-checked locking: the volatile
 * instance field is read once without the lock and again inside it, so only the first thread that
 * finds it null does the lookup. The lookup reflectively calls a static no-argument
 * getEmptyRegistry on LiteRegistryClass.registryClass when that class is set. It falls back to the
 * eagerly built emptyInstance when the class is absent, when the call throws, or when it returns
 * null.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyRegistryProvider {
    public static final EmptyRegistryProvider emptyInstance = new EmptyRegistryProvider();
    public static volatile EmptyRegistryProvider instance;
    public EmptyRegistryProvider() {
        Map map = Collections.EMPTY_MAP;
    }
    public static EmptyRegistryProvider getInstance() {
        ProtoRuntime runtime = ProtoRuntime.instance;
        EmptyRegistryProvider emptyRegistryProvider = instance;
        if (emptyRegistryProvider == null) {
            synchronized (EmptyRegistryProvider.class) {
                emptyRegistryProvider = instance;
                if (emptyRegistryProvider == null) {
                    // Prefer the registry supplied by the optional registry class, if present
                    Class a = LiteRegistryClass.registryClass;
                    if (a != null) {
                        try {
                            emptyRegistryProvider = (EmptyRegistryProvider) a.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        } catch (Exception unused) {
                            emptyRegistryProvider = null;
                        }
                    } else {
                        emptyRegistryProvider = null;
                    }
                    if (emptyRegistryProvider == null) {
                        emptyRegistryProvider = emptyInstance;
                    }
                    // The fallback is cached too, so a failed lookup is never retried on later
                    // calls.
                    instance = emptyRegistryProvider;
                }
            }
        }
        return emptyRegistryProvider;
    }
}
