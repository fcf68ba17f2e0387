/*
 * Forwards each system UI visibility bit mask unchanged to EventBus.dispatchSystemUiVisibility, so
 * its subscribers see the state of the status and navigation bars.
 */
package unnamed;

import android.view.View;

/**
 * Passes the system UI visibility the overlay window sees on to the EventBus.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final EventBus eventBus;

    public SystemUiVisibilityListener(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        eventBus.dispatchSystemUiVisibility(visibility);
    }
}
