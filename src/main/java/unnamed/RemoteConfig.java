/*
 * A singleton built lazily: the first getInstance call fills a JSON object with string defaults,
 * wraps it in a ConfigContainer inside a ConfigCache, and pairs that cache with a second, empty
 * cache in one ConfigParameterHandler. Boolean options are stored as the strings "true" and
 * "false", and the review threshold as "10".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's remote config: the defaults it ships with and the values activated from the last
 * fetch. The Firebase back end that would serve new values cannot be had here, so this stand-in
 * fetches nothing: the activated values stay empty unless a test puts some, and reads fall back
 * to the shipped defaults.
 */
public final class RemoteConfig {

    private static RemoteConfig instance;

    public final ConfigParameterHandler parameterHandler;

    private RemoteConfig(ConfigParameterHandler parameterHandler) {
        this.parameterHandler = parameterHandler;
    }

    /**
     * Synchronized, so two threads making the first call cannot build two instances.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            JSONObject defaults = new JSONObject();
            try {
                defaults.put("validate_order_id", "true");
                defaults.put("default_handle_right", "true");
                defaults.put("show_in_app_review_after_purchase", "false");
                defaults.put("show_in_app_review_app_open", "false");
                defaults.put("show_rate_dialog", "true");
                defaults.put("show_in_app_review_panel_open_count", "false");
                defaults.put("in_app_review_panel_open_count_threshold", "10");
            } catch (JSONException e) {
                // JSONObject.put with a string key and a string value throws only for a null key,
                // so this branch is not reached with the constant keys above.
                throw new IllegalStateException(e);
            }
            ConfigCache defaultsCache = new ConfigCache();
            defaultsCache.put(new ConfigContainer(defaults));
            instance = new RemoteConfig(new ConfigParameterHandler(new ConfigCache(), defaultsCache));
        }
        return instance;
    }

    /**
     * Answers come only from the handler; this class adds no fallback of its own.
     */
    public boolean getBoolean(String key) {
        return parameterHandler.getBoolean(key);
    }
}
