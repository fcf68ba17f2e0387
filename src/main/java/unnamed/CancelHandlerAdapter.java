/*
 * Adapts one three-argument callback to four coroutine-library targets, and kind picks which
 * static helper receives the stored target. Kinds 0 and 2 expect a null first argument; with any
 * other first argument they report through Debug and return null. Kind 1 and every other kind cast
 * all their arguments and forward them.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class CancelHandlerAdapter implements TriFunction {
    public final int kind;
    public final Object target;

    public CancelHandlerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Stays null in kinds 0 and 2 when the first argument is non-null, and that null is what
        // those calls return.
        TriFunction result = null;
        switch (kind) {
            case 0: {
                BufferedChannel channel = (BufferedChannel) target;
                if (first == null) {
                    result = BufferedChannel.b(channel, second, third);
                } else {
                    Debug.reportUnexpected();
                }
                return result;
            }
            case 1:
                return CancellableContinuationImpl.a((ResultCallback3) target, (Throwable) first, second, (JobContext) third);
            case 2: {
                MutexImpl mutex = (MutexImpl) target;
                if (first == null) {
                    result = MutexImpl.b(mutex, second, third);
                } else {
                    Debug.reportUnexpected();
                }
                return result;
            }
            // Any kind other than 0, 1 or 2 ends up here, so a target that is not a
            // SemaphoreAndMutexImpl throws ClassCastException.
            default:
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) target, (Throwable) first, (PermitToken) second, (JobContext) third);
        }
    }
}
