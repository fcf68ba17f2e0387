/*
 * Constant state that carries a rectangle; the copy constructor shares the same RectF object, and
 * newDrawable returns a BoundedShapeDrawable bound to this state and invalidated.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectShapeDrawable extends ShapeState {

    public final RectF bounds;

    public RectShapeDrawable(RectShapeDrawable state) {
        super(state);
        this.bounds = state.bounds;
    }

    public RectShapeDrawable(ShapeModel component, RectF bounds) {
        super(component);
        this.bounds = bounds;
    }

    @Override
    public final Drawable newDrawable() {
        BoundedShapeDrawable drawable = new BoundedShapeDrawable(this);
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }

}
