/*
 * Holds one configuration key with a source flag and a timestamp; every field is final once
 * constructed.
 */
package unnamed;

public final class ConfigEntry {
    public final String key;
    public final boolean fromRemote;
    public final long timestamp;

    public ConfigEntry(String key, boolean inInitialValues, long timestamp) {
        this.key = key;
        // The constructor's inInitialValues argument is stored in fromRemote.
        this.fromRemote = inInitialValues;
        this.timestamp = timestamp;
    }
}
