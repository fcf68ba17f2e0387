/*
 * Resolves boolean config parameters by checking the activated cache and then the defaults cache,
 * matching each value against fixed true and false word patterns. Only a match on an activated
 * value notifies listeners, with the activated container. A match on a default value is silent. A
 * key that is absent or unparseable in both caches logs a warning and yields false. Listeners run
 * on the calling thread, in the order they were added.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

/**
 * Reads a config value: the activated one first, then the default. Listeners are told each key
 * whose activated value is used.
 */
public final class ConfigParameterHandler {

    /**
     * Matching is on the whole string and ignores case, so "Yes" and "ON" both count as true.
     */
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /**
     * Values such as "2" or "maybe" match neither pattern and fall through to the next source.
     */
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /**
     * The list is a plain ArrayList, so adding a listener while a notification iterates throws a
     * ConcurrentModificationException.
     */
    public final List<BiConsumer<String, ConfigContainer>> listeners = new ArrayList<>();

    public ConfigParameterHandler(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public boolean getBoolean(String key) {
        String activated = stringOf(activatedCache, key);
        if (activated != null) {
            if (TRUE_PATTERN.matcher(activated).matches()) {
                // The container is fetched again rather than reused, so listeners get whatever the
                // cache holds at this moment.
                notifyListeners(key, activatedCache.getBlocking());
                return true;
            }
            if (FALSE_PATTERN.matcher(activated).matches()) {
                notifyListeners(key, activatedCache.getBlocking());
                return false;
            }
        }
        // Reached when the activated values lack the key or hold a value that matches neither
        // pattern, for example "2".
        String fallback = stringOf(defaultsCache, key);
        if (fallback != null) {
            if (TRUE_PATTERN.matcher(fallback).matches()) {
                return true;
            }
            if (FALSE_PATTERN.matcher(fallback).matches()) {
                return false;
            }
        }
        // Neither source gave a parseable value, so false is returned after the warning.
        logMissingValue(key, "Boolean");
        return false;
    }

    public void notifyListeners(String key, ConfigContainer container) {
        // Null when the cache held nothing at this read; no listener is called then.
        if (container == null) {
            return;
        }
        for (BiConsumer<String, ConfigContainer> listener : listeners) {
            listener.accept(key, container);
        }
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    private static String stringOf(ConfigCache cache, String key) {
        ConfigContainer container = cache.getBlocking();
        // has(key) separates absent keys from present ones, because optString returns an empty
        // string for a missing key.
        if (container == null || !container.values.has(key)) {
            return null;
        }
        // JSON values that are not strings come back in their string form; boolean true becomes
        // "true".
        return container.values.optString(key);
    }
}
