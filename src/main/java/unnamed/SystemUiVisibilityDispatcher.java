/*
 * Forwards a view's system UI visibility changes to every listener registered with the owner,
 * wrapping the flags in a new VisibilityInfo for each change.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SystemUiVisibilityDispatcher implements View.OnSystemUiVisibilityChangeListener {

    public final VisibilityOwner owner;

    public SystemUiVisibilityDispatcher(VisibilityOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {

        VisibilityInfo visibilityInfo = new VisibilityInfo();
        visibilityInfo.visibility = visibility;

        VisibilityOwner owner = this.owner;

        // Delivery runs while holding the list's monitor, and every listener receives the same
        // VisibilityInfo object.
        synchronized (owner.listeners) {
            for (VisibilityListener listener: (CopyOnWriteArrayList<VisibilityListener>) owner.listeners) {
                listener.onVisibilityChanged(visibilityInfo);
            }
        }
    }
}
