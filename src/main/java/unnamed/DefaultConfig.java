/*
 * Exposes one shared ObjectHolder, built once from six string values.
 */
package unnamed;

public abstract class DefaultConfig {
    public static final ObjectHolder DEFAULT;

    static {
        DEFAULT = ObjectHolder.ofStrings("", "", "", "", "", "");
    }
}
