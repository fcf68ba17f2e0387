/*
 * Adapts a platform WindowInsetsAnimation to the InsetsAnimationBase API by delegating duration,
 * interpolated fraction, type mask and fraction writes to the wrapped object.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationWrapper extends InsetsAnimationBase {

	public final WindowInsetsAnimation animation;

	public InsetsAnimationWrapper(WindowInsetsAnimation animation) {
		super(0, null, 0L);
		this.animation = animation;
	}

	@Override
	public final long getDurationMillis() {
		return animation.getDurationMillis();
	}

	@Override
	public final float getInterpolatedFraction() {
		return animation.getInterpolatedFraction();
	}

	@Override
	public final int getTypeMask() {
		return animation.getTypeMask();
	}

	/**
	 * Writes through to the wrapped animation instead of storing the fraction here.
	 */
	@Override
	public final void setFraction(float fraction) {
		animation.setFraction(fraction);
	}
}
