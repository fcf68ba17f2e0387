/*
 * Adapts a Kotlin function to LiveData's Observer; each value passes through as is, and the
 * function's result is dropped.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Observer that hands each value to a function (the tile style screen's GradientsCallback).
 */
public final class StateObserver implements Observer<Object> {
    public final Function1<Object, Object> callback;

    public StateObserver(Function1<Object, Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        callback.invoke(value);
    }
}
