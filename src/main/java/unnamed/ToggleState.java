/*
 * Plain mutable holder pairing a StateStore with a boolean flag.
 */
package unnamed;

public final class ToggleState {
    public StateStore state;
    public boolean enabled;
}
