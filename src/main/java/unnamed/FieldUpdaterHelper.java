/*
 * Performs the lock-free field operations on a future's state through reflective field updaters
 * supplied at construction. A stack node's thread and next link get plain ordered writes. The
 * future's waiter, value and stack fields get compare-and-set. Taking the waiter or stack swaps in
 * a shared sentinel. Each method only picks its matching updater, so the caller must pass the five
 * updaters in constructor order.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterHelper extends ReflectionFactory {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stackUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public FieldUpdaterHelper(
            AtomicReferenceFieldUpdater threadUpdater,
            AtomicReferenceFieldUpdater nextUpdater,
            AtomicReferenceFieldUpdater stackUpdater,
            AtomicReferenceFieldUpdater waiterUpdater,
            AtomicReferenceFieldUpdater valueUpdater) {
        super();
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.stackUpdater = stackUpdater;
        this.waiterUpdater = waiterUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(StackNode node, StackNode next) {
        // lazySet is an ordered write that other threads may see later than a volatile write
        // would.
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(StackNode node, Thread thread) {
        threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casWaiter(FutureState awaiter, WaiterNode expect, WaiterNode update) {
        // A failed compareAndSet is retried only while the field still reads expect, so false
        // means another thread really changed the field. If expect is node A and the field still
        // reads A after a failure, the swap is tried again.
        do {
            AtomicReferenceFieldUpdater updater = this.waiterUpdater;
            if (updater.compareAndSet(awaiter, expect, update)) {
                return true;
            }
        } while (this.waiterUpdater.get(awaiter) == expect);

        return false;
    }

    @Override
    public final boolean casValue(FutureState obj, Object expect, Object update) {
        // Same retry rule as casWaiter, applied to the value field.
        do {
            AtomicReferenceFieldUpdater updater = this.valueUpdater;
            if (updater.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (this.valueUpdater.get(obj) == expect);

        return false;
    }

    @Override
    public final boolean casStack(FutureState awaiter, StackNode expect, StackNode update) {
        do {
            AtomicReferenceFieldUpdater updater = this.stackUpdater;
            if (updater.compareAndSet(awaiter, expect, update)) {
                return true;
            }
        } while (this.stackUpdater.get(awaiter) == expect);

        return false;
    }

    @Override
    public final WaiterNode takeWaiter(FutureState obj) {
        WaiterNode sentinel = WaiterNode.SENTINEL;
        // getAndSet returns the previous waiter and leaves the sentinel in place, so a second call
        // on the same future returns the sentinel itself.
        return (WaiterNode)this.waiterUpdater.getAndSet(obj, sentinel);
    }

    @Override
    public final StackNode takeStack(FutureState obj) {
        StackNode sentinel = StackNode.SENTINEL;
        // Same as takeWaiter for the stack field: after the first call, the field holds
        // StackNode.SENTINEL.
        return (StackNode)this.stackUpdater.getAndSet(obj, sentinel);
    }
}
