/*
 * One shared instance keeps the last system UI visibility and fullscreen state and passes each
 * report to listener lists by type. dispatchSystemUiVisibility always notifies, while
 * dispatchFullscreen notifies only on a change. The lists are raw CopyOnWriteArrayLists, so their
 * element types come only from the casts at dispatch time.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports what an invisible overlay window learns about the screen: the system UI visibility flags
 * and whether the foreground app is fullscreen. The handles and the status bar listen to it.
 */
public final class EventBus {
    public static EventBus instance;

    /** StatusBarListener: system UI visibility changes. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /** VisibilityListener: system UI visibility changes. */
    public final CopyOnWriteArrayList visibilityListeners = new CopyOnWriteArrayList();
    /** StateListener: fullscreen changes. */
    public final CopyOnWriteArrayList stateListeners = new CopyOnWriteArrayList();
    /** NotificationListenerImpl: fullscreen changes. */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

    public View overlayView;
    public OverlayLayoutListener layoutListener;
    public int systemUiVisibility;
    /**
     * Last values dispatched; fullscreen starts false, so a first report of false reaches no
     * listener.
     */
    public boolean fullscreen;

    public static EventBus getInstance() {
        // Created on first use and kept in the static field from then on.
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void addStateListener(StateListener listener) {
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public void addCallback(NotificationListenerImpl callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void dispatchSystemUiVisibility(int visibility) {
        systemUiVisibility = visibility;
        // Visibility listeners hear each change before status bar listeners. Iteration walks a
        // snapshot, so listeners added or removed during dispatch do not disturb the loop.
        synchronized (visibilityListeners) {
            // An element of the wrong type fails with ClassCastException here, at dispatch, not
            // when it is added.
            for (VisibilityListener listener : (CopyOnWriteArrayList<VisibilityListener>) visibilityListeners) {
                listener.onSystemUiVisibilityChange(visibility);
            }
        }
        synchronized (listeners) {
            for (StatusBarListener listener : (CopyOnWriteArrayList<StatusBarListener>) listeners) {
                listener.onSystemUiVisibilityChange(visibility);
            }
        }
    }

    /** Only a change is reported. */
    public void dispatchFullscreen(boolean isFullscreen) {
        if (fullscreen == isFullscreen) {
            return;
        }
        // The new state is stored before any listener runs, so a listener that reads fullscreen
        // sees the new value.
        fullscreen = isFullscreen;
        synchronized (stateListeners) {
            for (StateListener listener : (CopyOnWriteArrayList<StateListener>) stateListeners) {
                listener.onFullscreenChanged(isFullscreen);
            }
        }
        synchronized (callbacks) {
            for (NotificationListenerImpl callback : (CopyOnWriteArrayList<NotificationListenerImpl>) callbacks) {
                callback.onFullscreenChanged(isFullscreen);
            }
        }
    }
}
