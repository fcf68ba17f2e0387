/*
 * A toggle whose active flag feeds a shared count in its ToggleGroup. setActive adjusts the count
 * and calls the group's activate when the count rises from zero, or its deactivate when it falls
 * to zero. A dispatching flag makes nested setActive calls from those callbacks only change the
 * count, and the outer call replays them.
 */
package unnamed;

public abstract class CountedToggle {
    public boolean active;
    public final ToggleGroup group;
    public final ValueCallback owner;
    public int slot;

    public CountedToggle(ToggleGroup group, ValueCallback owner) {
        this.group = group;
        // A slot of -1 marks a toggle that has no slot yet.
        this.slot = -1;
        this.owner = owner;
    }

    public abstract boolean isVisible();

    public void onActiveChanged() {
    }

    public boolean handleEvent(Event event) {
        return false;
    }

    public final void setActive(boolean toggleState) {
        // Setting the same state again changes nothing, so the count moves by exactly one per real
        // flip.
        if (toggleState != this.active) {
            this.active = toggleState;
            int delta = toggleState ? 1 : -1;
            ToggleGroup group = this.group;
            int curCount = group.count;
            group.count = delta + curCount;
            if (!group.dispatching) {
                group.dispatching = true;
                try {
                    // Keep notifying until the count stops changing during the callbacks.
                    for (int newCount = group.count; curCount != newCount; newCount = group.count) {
                        // Example: if activate fires at 0→1 and a callback drops the count back to
                        // 0, the next pass calls deactivate.
                        boolean deactivated = curCount > 0 && newCount == 0;
                        if (curCount == 0 && newCount > 0) {
                            group.activate();
                        } else if (deactivated) {
                            group.deactivate();
                        }
                        curCount = newCount;
                    }
                    group.dispatching = false;
                } catch (Throwable th) {
                    // The flag is cleared before rethrowing, so a failed callback cannot block
                    // later dispatches.
                    group.dispatching = false;
                    throw th;
                }
            }
            if (this.active) {
                group.addToggle(this);
            }
        }
    }
}
