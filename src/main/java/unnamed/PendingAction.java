/*
 * Mutable holder with public fields and no constructor; callers set each field, and any field left
 * unset stays null or 0.
 */
package unnamed;

/**
 * A request to click stock quick-settings tiles once the system panel has opened: the labels to
 * look for, when it was made, what to run after the click and who asked.
 */
public final class PendingAction {
    public String[] packages;
    public long timestamp;
    public Runnable callback;
    public String tag;
}
