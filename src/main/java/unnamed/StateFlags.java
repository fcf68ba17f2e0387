/*
 * A mutable int box, so both observers read and change one value.
 */
package unnamed;

/**
 * Flags shared by the two premium observers of the customise tiles screen.
 */
public final class StateFlags {
    public int flags;

    public StateFlags(int flags) {
        this.flags = flags;
    }
}
