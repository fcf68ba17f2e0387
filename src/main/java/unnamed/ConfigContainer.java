/*
 * Wraps the JSONObject of values. The reference is final, but the JSONObject itself can still
 * change.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A set of config values by key, as strings ("true", "10").
 */
public final class ConfigContainer {

    public final JSONObject values;

    public ConfigContainer(JSONObject values) {
        this.values = values;
    }
}
