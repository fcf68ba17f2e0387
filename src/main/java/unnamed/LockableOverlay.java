/*
 * One-method contract: callers pass true to lock and false to unlock.
 */
package unnamed;

/**
 * A setting that premium locks for unpaid users: the overlay preferences of the colour, gradient
 * and notification screens. setIsLocked(false) unlocks it once premium is owned.
 */
public interface LockableOverlay {
    void setIsLocked(boolean locked);
}
