/*
 * Callbacks exchanged between a child and a target view during scrolling, each with a type value.
 * onPreScroll reports what it used through the consumed array.
 */
package unnamed;

import android.view.View;

public interface ScrollingChildCallbacks {

    void onScrollAccepted(View child, View target, int axes, int type);

    void onScrollStopped(View target, int type);

    void onPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    boolean onScrollStarted(View child, View target, int axes, int type);
}
