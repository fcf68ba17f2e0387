/*
 * Wraps platform WindowInsets: the consume methods wrap the consumed platform result in a new
 * InsetsWrapper with null as second argument, isConsumed asks the platform object, and stable
 * insets are built once from the four platform values and then cached.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImplApi28 extends BaseInsetsImpl {
    public InsetValues stableInsets = null;

    public WindowInsetsImplApi28(final InsetsWrapper wrapper, final WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public InsetsWrapper consumeStableInsets() {
        return InsetsWrapper.wrap(this.insets.consumeStableInsets(), null);
    }

    @Override
    public InsetsWrapper consumeSystemWindowInsets() {
        return InsetsWrapper.wrap(this.insets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final InsetValues getStableInsets() {
        // Null marks the cache as empty, so setStableInsets(null) makes the next call reread the
        // platform values, while any other value set there is returned as it is.
        if (this.stableInsets == null) {
            final WindowInsets insets = this.insets;
            this.stableInsets = InsetValues.of(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.insets.isConsumed();
    }

    @Override
    public void setStableInsets(final InsetValues stableInsets) {
        this.stableInsets = stableInsets;
    }
}
