/*
 * Undoes one registration of a back callback with a dispatcher. cancel removes the callback from
 * the dispatcher's queue. If it was the callback of a back gesture in progress, it is sent a
 * back-cancelled event and that slot is cleared. The handle is then detached from the callback,
 * and the callback's enabled-changed hook is run once and cleared.
 */
package unnamed;

public final class OnBackCancellable implements CancelHandle {
    public final BackCallback callback;
    public final BackDispatcher dispatcher;

    public OnBackCancellable(BackDispatcher dispatcher, BackCallback onBackPressedCallback) {
        // getClass() only forces a NullPointerException for a null callback.
        onBackPressedCallback.getClass();
        this.dispatcher = dispatcher;
        this.callback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        BackDispatcher dispatcher = this.dispatcher;
        CallbackDeque onBackPressedCallbacks = dispatcher.callbacks;
        BackCallback _callback = this.callback;
        onBackPressedCallbacks.remove(_callback);
        if (ParcelWriter.areEqual(dispatcher.inProgressCallback, _callback)) {
            _callback.handleOnBackCancelled();
            dispatcher.inProgressCallback = null;
        }

        _callback.removeCancellable(this);
        NoArgCallback enabledChangedCallback = _callback.getEnabledChangedCallback$activity_release();
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke();
        }

        _callback.setEnabledChangedCallback$activity_release(null);
    }
}
