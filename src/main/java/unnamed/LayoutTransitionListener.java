/*
 * Listens to a LayoutTransition and, when a change has finished, sends a broadcast through
 * AppHelper. The start of a transition is ignored.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * When a notification card's layout change (expand, collapse) has finished animating, asks the
 * panel to lay out its notification list again.
 */
public final class LayoutTransitionListener implements LayoutTransition.TransitionListener {
    public final Context context;

    public LayoutTransitionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public final void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // Fires once for every finished change, whatever the transitionType, so several animating
        // children send several broadcasts.
        AppHelper.sendBroadcastAction(context, "com.example.miui.UPDATE_NOTIF_LAYOUT");
    }
}
