/*
 * Bridges platform window-insets animations to the host object. Each platform animation is wrapped
 * once and cached in a map until it ends. Running fractions are copied into those wrappers on
 * every progress frame, and the host receives the wrapped insets and list. The platform calls
 * prepare, start, progress and end in that order. Prepare stores the view's screen Y, start
 * translates the view by the difference from its new position, and end clears the translation and
 * the cache entry.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final HashMap states;
    public final BackupManager host;
    /**
     * Created on the first progress call and reused afterwards; cleared, not replaced, on later
     * frames.
     */
    public ArrayList animationList;
    public List unmodifiableAnimations;

    public InsetsAnimationCallback(BackupManager m) {
        super(0);
        this.host = m;
        this.states = new HashMap();
    }

    /**
     * Returns the cached wrapper for a platform animation, creating and caching one the first
     * time. The wrapper's impl is the object whose fraction onProgress updates.
     */
    public final InsetsAnimationWrapper getOrCreateState(WindowInsetsAnimation a) {
        HashMap map = this.states;
        InsetsAnimationWrapper state = (InsetsAnimationWrapper)map.get(a);
        if (state == null) {
            state = new InsetsAnimationWrapper(a);
            PlatformAnimationImpl dispatcher = new PlatformAnimationImpl(a);
            state.impl = dispatcher;
            map.put(a, state);
        }
        return state;
    }

    public final void onEnd(WindowInsetsAnimation a) {
        // Ensures an entry exists even if prepare or start were not seen; the entry is removed
        // below.
        this.getOrCreateState(a);
        BackupManager m = this.host;
        View v = (View)m.view;
        float y = 0.0F;
        // Zero translation undoes the offset set in onStart.
        v.setTranslationY(y);
        this.states.remove(a);
    }

    public final void onPrepare(WindowInsetsAnimation a) {
        this.getOrCreateState(a);
        BackupManager m = this.host;
        View v = (View)m.view;
        int[] i = (int[])m.location;
        // Captures the screen Y before the insets change the layout; onStart compares the new
        // position against it.
        v.getLocationOnScreen(i);
        m.startY = i[1];
    }

    public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        ArrayList list = this.animationList;
        // The list and its read-only view are made once, so the host always receives the same
        // unmodifiable list object with contents refreshed per frame.
        if (list == null) {
            int size = runningAnimations.size();
            ArrayList arr = new ArrayList(size);
            this.animationList = arr;
            list = this.animationList;
            List unmodifiable = Collections.unmodifiableList(list);
            this.unmodifiableAnimations = unmodifiable;
        } else {
            list.clear();
        }

        ArrayList animations;
        // Walks from last to first, so the host's list is in reverse order of runningAnimations.
        for(int index = runningAnimations.size() - 1; index >= 0; --index) {
            Object item = runningAnimations.get(index);
            WindowInsetsAnimation animation = (WindowInsetsAnimation)item;
            InsetsAnimationWrapper state = this.getOrCreateState(animation);
            float fraction = animation.getFraction();
            PlatformAnimationImpl impl = state.impl;
            impl.setFraction(fraction);
            animations = this.animationList;
            animations.add(state);
        }

        // The platform insets are wrapped with no view. Whatever the wrapper holds after the
        // host's dispatch is converted back and returned.
        InsetsWrapper compatInsets = InsetsWrapper.wrap(insets, null);
        List running = this.unmodifiableAnimations;
        BackupManager host = this.host;
        host.dispatchProgress(compatInsets, running);
        return compatInsets.toWindowInsets();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation a, WindowInsetsAnimation.Bounds b) {
        this.getOrCreateState(a);
        InsetValues lower = InsetValues.from(b.getLowerBound());
        InsetValues higher = InsetValues.from(b.getUpperBound());
        BackupManager host = this.host;
        View view = (View)host.view;
        int[] location = (int[])host.location;
        view.getLocationOnScreen(location);
        int screenY = location[1];
        int startY = host.startY;
        // If prepare saw the view at y 1200 and after layout it sits at 800, the offset is 400 and
        // the view is shifted 400 px down to where it was.
        host.offsetY = startY - screenY;
        float translationY = (float)host.offsetY;
        view.setTranslationY(translationY);
        InsetsApiHelper.prepare();
        // Returns platform bounds rebuilt from the same lower and upper insets after a round trip
        // through the compat form.
        return InsetsApiHelper.createBounds(lower.toPlatform(), higher.toPlatform());
    }
}
