/*
 * Lets a drawable's shared constant state be cloned in one of two modes, chosen by the
 * constructor: kind 0 wraps another Drawable.ConstantState, and kind 1 holds a WrappedDrawable.
 * For kind 0, each newDrawable overload builds a fresh DelegateDrawable around a drawable made by
 * the wrapped state, and getChangingConfigurations and canApplyTheme pass through to that state.
 * For kind 1, newDrawable() hands back the stored drawable, and the other calls fall to the base
 * class.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    /**
     * Set to 0 when state is a Drawable.ConstantState and to 1 when it is a WrappedDrawable; every
     * switch treats any value other than 0 as the second case.
     */
    public final int kind;
    public final Object state;

    @Override
    public Drawable newDrawable() {
        Drawable.ConstantState constantState;
        switch (this.kind) {
            case 0:
                constantState = (Drawable.ConstantState) this.state;
                DelegateDrawable delegateDrawable = new DelegateDrawable(null, 0);
                Drawable drawable = constantState.newDrawable();
                delegateDrawable.delegate = drawable;
                // Sends the new inner drawable's invalidate and schedule requests to the callback
                // object the wrapper holds, so redraws that the inner drawable asks for are routed
                // through the wrapper.
                drawable.setCallback(delegateDrawable.callback);
                return delegateDrawable;
            default:
                // Returns the same stored instance on every call rather than a new copy, so every
                // caller of this state shares one drawable.
                return (WrappedDrawable) this.state;
        }
    }

    public DrawableStateWrapper(Drawable.ConstantState constantState) {
        this.kind = 0;
        this.state = constantState;
    }

    @Override
    public int getChangingConfigurations() {
        Drawable.ConstantState constantState;
        switch (this.kind) {
            case 0:
                constantState = (Drawable.ConstantState) this.state;
                return constantState.getChangingConfigurations();
            default:
                return 0;
        }
    }

    public DrawableStateWrapper(WrappedDrawable drawable) {
        this.kind = 1;
        this.state = drawable;
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        Drawable.ConstantState constantState;
        switch (this.kind) {
            case 0:
                constantState = (Drawable.ConstantState) this.state;
                DelegateDrawable delegateDrawable = new DelegateDrawable(null, 0);
                Drawable drawable = constantState.newDrawable(resources);
                delegateDrawable.delegate = drawable;
                drawable.setCallback(delegateDrawable.callback);
                return delegateDrawable;
            default:
                // The base ConstantState forwards this overload to newDrawable(), so kind 1 still
                // ends up returning the stored instance here.
                return super.newDrawable(resources);
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        Drawable.ConstantState constantState;
        switch (this.kind) {
            case 0:
                constantState = (Drawable.ConstantState) this.state;
                DelegateDrawable delegateDrawable = new DelegateDrawable(null, 0);
                Drawable drawable = constantState.newDrawable(resources, theme);
                delegateDrawable.delegate = drawable;
                drawable.setCallback(delegateDrawable.callback);
                return delegateDrawable;
            default:
                return super.newDrawable(resources, theme);
        }
    }
}
