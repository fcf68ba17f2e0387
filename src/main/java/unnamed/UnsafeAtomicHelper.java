/*
 * Performs atomic updates on future-state fields through sun.misc.Unsafe. The static initializer
 * resolves the field offsets once, the cas methods compare-and-swap at those offsets, the clear
 * methods swap in a tombstone and the put methods write waiter fields. Every method relies on the
 * offsets, so any lookup failure stops class initialisation.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends ApiLevel {
    public static final long listenersOffset;
    public static final long nextOffset;
    public static final Unsafe UNSAFE;
    public static final long threadOffset;
    public static final long valueOffset;
    public static final long waitersOffset;

    @Override
    public final boolean casListeners(TrustedFutureState futureState, ListenerEntry expected, ListenerEntry update) {
        // Succeeds only if the field still holds expected, compared by reference identity.
        return UnsafeCompat.compareAndSwap(UNSAFE, futureState, listenersOffset, expected, update);
    }

    @Override
    public final boolean casValue(FutureState futureState, Object expected, Object update) {
        return UnsafeCompat.compareAndSwap(UNSAFE, futureState, valueOffset, expected, update);
    }

    @Override
    public final boolean casWaiters(FutureState futureState, WaiterEntry expected, WaiterEntry update) {
        return UnsafeCompat.compareAndSwap(UNSAFE, futureState, waitersOffset, expected, update);
    }

    @Override
    public final ListenerEntry clearListeners(TrustedFutureState futureState) {
        // Retries until the list is swapped for TOMBSTONE, and the caller gets the list that was
        // there just before the swap. If the tombstone is already in place, it is returned without
        // writing, so a second call gets TOMBSTONE.
        ListenerEntry current;
        do {
            current = futureState.k;
            ListenerEntry tombstone = ListenerEntry.TOMBSTONE;
            if (tombstone == current) {
                return current;
            }
        } while (!casListeners(futureState, current, ListenerEntry.TOMBSTONE));
        return current;
    }

    @Override
    public final WaiterEntry clearWaiters(TrustedFutureState futureState) {
        // Same loop for waiters, so a waiter list can be taken only once.
        WaiterEntry current;
        do {
            current = futureState.l;
            WaiterEntry tombstone = WaiterEntry.TOMBSTONE;
            if (tombstone == current) {
                return current;
            }
        } while (!casWaiters(futureState, current, WaiterEntry.TOMBSTONE));
        return current;
    }

    @Override
    public final void putNext(WaiterEntry waiter, WaiterEntry next) {
        // A plain, non-volatile store through Unsafe.putObject.
        UNSAFE.putObject(waiter, nextOffset, next);
    }

    @Override
    public final void putThread(WaiterEntry waiter, Thread thread) {
        UNSAFE.putObject(waiter, threadOffset, thread);
    }

    static {
        Unsafe unsafe;
        try {
            try {
                // getUnsafe can throw SecurityException when called from application code; the
                // privileged lookup action is then used instead.
                unsafe = Unsafe.getUnsafe();
            } catch (SecurityException unused) {
                unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeLookupAction());
            }
            // Fields are resolved by name, so renaming any of them makes the lookup throw
            // NoSuchFieldException and class initialisation fail.
            waitersOffset = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("l"));
            listenersOffset = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("k"));
            valueOffset = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("e"));
            threadOffset = unsafe.objectFieldOffset(WaiterEntry.class.getDeclaredField("a"));
            nextOffset = unsafe.objectFieldOffset(WaiterEntry.class.getDeclaredField("b"));
            UNSAFE = unsafe;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (PrivilegedActionException e2) {
            // The cause is passed to ArgumentChecker.fail and also wrapped in the thrown
            // RuntimeException.
            Throwable cause = e2.getCause();
            ArgumentChecker.fail("Could not initialize intrinsics", cause);
            throw new RuntimeException("Could not initialize intrinsics", cause);
        }
    }
}
