/*
 * Holds a single ConfigSource, fixed when constructed, with no behaviour of its own.
 */
package unnamed;

public final class ValueHolder2 {
    // The target ConfigSource.
    public final ConfigSource target;

    public ValueHolder2(ConfigSource target) {
        this.target = target;
    }
}
