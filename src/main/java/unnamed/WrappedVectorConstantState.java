/*
 * Constant state that passes theming and configuration queries to a wrapped state. Each
 * newDrawable overload produces a fresh VectorDrawableWrapper around the wrapped state's new
 * drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class WrappedVectorConstantState extends Drawable.ConstantState {
  public final Drawable.ConstantState wrapped;

  public WrappedVectorConstantState(Drawable.ConstantState wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public final boolean canApplyTheme() {
    return wrapped.canApplyTheme();
  }

  @Override
  public int getChangingConfigurations() {
    return wrapped.getChangingConfigurations();
  }

  @Override
  public final Drawable newDrawable() {
    VectorDrawableWrapperBase dr = new VectorDrawableWrapper();
    // The wrapped state must produce a VectorDrawable; any other drawable type fails the cast with
    // ClassCastException.
    dr.delegate = (VectorDrawable) wrapped.newDrawable();
    return dr;
  }

  @Override
  public final Drawable newDrawable(Resources res) {
    VectorDrawableWrapperBase dr = new VectorDrawableWrapper();
    dr.delegate = (VectorDrawable) wrapped.newDrawable(res);
    return dr;
  }

  @Override
  public final Drawable newDrawable(Resources res, Resources.Theme theme) {
    // Each call yields a new wrapper, so drawables from this state never share a wrapper instance.
    VectorDrawableWrapperBase dr = new VectorDrawableWrapper();
    dr.delegate = (VectorDrawable) wrapped.newDrawable(res, theme);
    return dr;
  }
}
