/*
 * Fills in CatchingFutureBase's two hooks: the stored fallback is cast to FallbackFunction and
 * applied to the caught throwable, and the value it returns completes this future through
 * complete.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureTransformTask extends CatchingFutureBase {
    @Override
    public final Object applyExceptionFunction(final Object o, final Throwable t) {
        return ((FallbackFunction) o).apply(t);
    }

    @Override
    public final void setResult(final Object o) {
        this.complete(o);
    }

    public FutureTransformTask(final ListenableFuture future, final Class exceptionType, final Object fallback) {
        super(future, exceptionType, fallback);
    }
}
