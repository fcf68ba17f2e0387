/*
 * Future step that runs an async function on its input and adopts the future that function returns
 * as its own result.
 */
package unnamed;

public final class AsyncFunctionCall extends FutureBase {

    public AsyncFunctionCall(ResultFuture resultFuture, Object object) {
        super(resultFuture, object);
    }

    @Override
    public final Object applyFunction(Object asyncFunction, Object input) {
        AsyncFunction function = (AsyncFunction) asyncFunction;
        ResultFuture result = function.apply(input);
        AppHelper.checkNotNullFormat(result,
            "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function);
        return result;
    }

    @Override
    public final void setResult(Object result) {
        ResultFuture future = (ResultFuture) result;
        setFuture(future);
    }
}
