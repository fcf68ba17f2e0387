/*
 * Applies transition names to parallel lists of views: for each index below count, source view i
 * gets source name i and target view i gets target name i. All four lists need at least count
 * entries, or get throws IndexOutOfBoundsException.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TransitionNameApplier implements Runnable {
    public final int count;
    public final ArrayList sourceViews;
    public final ArrayList sourceNames;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    public TransitionNameApplier(int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
        this.count = count;
        this.sourceViews = sourceViews;
        this.sourceNames = sourceNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    @Override
    public final void run() {
        // A count of 0 leaves every view untouched.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.sourceViews.get(i);
            String name = (String) this.sourceNames.get(i);
            WeakHashMap weakHashMap = gv1.a;
            view.setTransitionName(name);
            ((View) this.targetViews.get(i)).setTransitionName((String) this.targetNames.get(i));
        }
    }
}
