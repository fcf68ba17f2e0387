/*
 * Holds a lock object, a dispatcher and a state, each constructor filling them differently. From
 * an EventRegistry it uses defaults and registers a listener; from a Looper it uses a main-thread
 * handler as the lock. From an EmojiCompat alone it leaves dispatcher and state null.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;

public final class CallbackHolder {
    public final Object lock;
    public volatile Object dispatcher;

    public volatile Object state;

    public CallbackHolder(EventRegistry registry) {
        DefaultDispatcher init = new DefaultDispatcher();
        InitialState initialState = new InitialState(19);
        dispatcher = init;
        lock = new ArrayList<>();
        state = initialState;
        registry.addListener(new CallbackListener(this));
    }

    public CallbackHolder(Looper looper, ListenerState state, String methodName) {
        this.lock = new MainThreadHandler(looper);
        this.state = state;
        CornerTreatment.checkNotEmpty(methodName);
        dispatcher = new Dispatcher(state, methodName);
    }

    public CallbackHolder(EmojiCompat emojiCompat) {
        this.lock = emojiCompat;
    }

}
