/*
 * Routes each animation frame to one of fifteen behaviours chosen by the integer kind fixed at
 * construction, so a single listener class serves many animators. On each update the switch casts
 * the stored target to the type its kind expects and reads the animator's current value, fraction
 * or named property values. It then pushes them into that target: it copies them into a state
 * object and notifies its observer, sets alpha, progress, height or corner radius, or just
 * invalidates a view or drawable. Kinds 0 to 13 each have their own branch, and every other value
 * falls to the default branch. Nothing is checked when the listener is built, so a kind paired
 * with the wrong target type fails with ClassCastException on the first frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Shared animator listener; {@code kind} selects how the animated value is applied to {@code target}.
 */
public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    
    /**
     * Selects the switch branch on every frame and must agree with the runtime type of target,
     * because the cast only happens when a frame arrives.
     */
    public final int kind;
    /**
     * Receives the animated values; its required type depends on kind, e.g. kind 6 needs a
     * ProgressHandler and kind 11 a SlidingUpPanelLayout.
     */
    public final Object target;
    
    public AnimationUpdateDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.kind) {
    
            case 0: {
                final AlphaHolder alphaHolder = (AlphaHolder) this.target;
                // The no-argument getAnimatedValue() form needs an animator with a single Float
                // property; update runs after the value is stored, so it sees this frame's value.
                alphaHolder.animatedValue = (Float) valueAnimator.getAnimatedValue();
                alphaHolder.update(1.0f);
                break;
            }
    
            case 1: {
                final BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                // The value is cast straight to float, so the animator must produce Float values
                // or this line throws ClassCastException.
                final float newCornerRadius = (float) valueAnimator.getAnimatedValue();
                final fs0 shapeDrawable = behavior.j;
                // Frames that arrive before the behavior has a drawable are ignored; an unchanged
                // radius is skipped too, so repeated values cause no redraw.
                if (shapeDrawable != null) {
                    final ShapeState shapeState = shapeDrawable.k;
                    if (shapeState.cornerRadius != newCornerRadius) {
                        shapeState.cornerRadius = newCornerRadius;
                        shapeDrawable.o = true;
                        shapeDrawable.p = true;
                        shapeDrawable.invalidateSelf();
                    }
                }
                break;
            }
    
            case 2: {
                final AnimationHolder holder = (AnimationHolder) this.target;
                // Named values come from PropertyValuesHolders on the animator;
                // getAnimatedValue(String) returns null for an unknown name, and unboxing that
                // null throws NullPointerException, so both names must be set on the animator.
                final int color = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                final int colorReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                // The same state object is updated in place on each frame, so the observer gets
                // one shared instance whose fields change between calls.
                final ColorPair pair = (ColorPair) holder.state;
                pair.color = color;
                pair.colorReverse = colorReverse;
                final AnimationObserver observer = holder.observer;
                if (observer != null) {
                    // A null observer is allowed: the state is still updated, and only the
                    // notification is skipped.
                    observer.onValueChanged(pair);
                }
                break;
            }
    
            case 3: {
                ((DynamicGridView) this.target).invalidate();
                break;
            }
    
            case 4: {
                final float animatedValue = (Float) valueAnimator.getAnimatedValue();
                // Maps a 0..1 float to an 8-bit alpha by truncation, e.g. 0.5 gives 127.5, which
                // is cast to 127, and 1.0 gives 255. Both layers get the same alpha, and the owner
                // view is then invalidated so it redraws with them.
                final int alpha = (int) (255 * animatedValue);
                final ViewHolder viewHolder = (ViewHolder) this.target;
                viewHolder.firstLayer.setAlpha(alpha);
                viewHolder.secondLayer.setAlpha(alpha);
                viewHolder.ownerView.invalidate();
                break;
            }
    
            case 5: {
                final RippleHolder rippleHolder = (RippleHolder) this.target;
                final int color2 = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                final int colorReverse2 = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                // Radius and stroke pairs are fetched the same way as the colours, so the animator
                // needs all six named holders, each with Integer values.
                final int startRadius = (Integer) valueAnimator.getAnimatedValue("ANIMATION_RADIUS");
                final int endRadius = (Integer) valueAnimator.getAnimatedValue("ANIMATION_RADIUS_REVERSE");
                final int startStroke = (Integer) valueAnimator.getAnimatedValue("ANIMATION_STROKE");
                final int endStroke = (Integer) valueAnimator.getAnimatedValue("ANIMATION_STROKE_REVERSE");
                final RippleState rippleState = rippleHolder.state;
                rippleState.color = color2;
                rippleState.colorReverse = colorReverse2;
                rippleState.radius = startRadius;
                rippleState.radiusReverse = endRadius;
                rippleState.stroke = startStroke;
                rippleState.strokeReverse = endStroke;
                final AnimationObserver observer2 = rippleHolder.observer;
                if (observer2 != null) {
                    observer2.onValueChanged(rippleState);
                    break;
                }
                break;
            }
    
            case 6: {
                ((ProgressHandler) this.target).setProgress((Float) valueAnimator.getAnimatedValue());
                break;
            }
    
            case 7: {
                final Indicator indicator = (Indicator) this.target;
                // This branch uses the interpolated fraction, not the animated value, so progress
                // follows elapsed time whatever values the animator holds. setProgress runs only
                // when the fraction differs from the current progress.
                final float progress = valueAnimator.getAnimatedFraction();
                final int defaultMode = Indicator.DEFAULT_MODE;
                if (indicator.progress != progress) {
                    indicator.setProgress(progress);
                    break;
                }
                break;
            }
    
            case 8: {
                final ScaleHolder scaleHolder = (ScaleHolder) this.target;
                final int startColor = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                final int endColor = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                final int startScale = (Integer) valueAnimator.getAnimatedValue("ANIMATION_SCALE");
                final int endScale = (Integer) valueAnimator.getAnimatedValue("ANIMATION_SCALE_REVERSE");
                final ScaleState scaleState = scaleHolder.state;
                scaleState.color = startColor;
                scaleState.colorReverse = endColor;
                scaleState.scale = startScale;
                scaleState.scaleReverse = endScale;
                final AnimationObserver observer3 = scaleHolder.observer;
                if (observer3 != null) {
                    observer3.onValueChanged(scaleState);
                    break;
                }
                break;
            }
    
            case 9: {
                ((AnimatedDrawable) this.target).invalidateSelf();
                break;
            }
    
            case 10: {
                final AnimationHolder holder3 = (AnimationHolder) this.target;
                // Only one named coordinate is read here, unlike kind 12, which also reads the
                // reverse coordinate.
                final int coordinate = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
                final CoordinateState state3 = (CoordinateState) holder3.state;
                state3.coordinate = coordinate;
                final AnimationObserver observer4 = holder3.observer;
                if (observer4 != null) {
                    observer4.onValueChanged(state3);
                    break;
                }
                break;
            }
    
            case 11: {
                final SlidingUpPanelLayout view = (SlidingUpPanelLayout) this.target;
                // The animated value is cast to int, so this animator must be built from int
                // values.
                view.setExactExpandableViewHeight((int) valueAnimator.getAnimatedValue());
                break;
            }
    
            case 12: {
                final AnimationHolder holder2 = (AnimationHolder) this.target;
                final int startCoordinate = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
                final int endCoordinate = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE_REVERSE");
                final CoordinateRangeState state2 = (CoordinateRangeState) holder2.state;
                state2.coordinate = startCoordinate;
                state2.coordinateReverse = endCoordinate;
                final AnimationObserver observer5 = holder2.observer;
                if (observer5 != null) {
                    observer5.onValueChanged(state2);
                    break;
                }
                break;
            }
    
            case 13: {
                final TextInputLayout inputLayout = (TextInputLayout) this.target;
                inputLayout.F0.m((Float) valueAnimator.getAnimatedValue());
                break;
            }
    
            // Every kind outside 0..13, including negative values, lands here and needs a
            // ThumbHolder target.
            default: {
                final ThumbHolder holder4 = (ThumbHolder) this.target;
                final ThumbState state4 = holder4.state;
                // The no-argument getAnimatedValue() must yield an Integer here; a Float animator
                // throws ClassCastException.
                state4.value = (Integer) valueAnimator.getAnimatedValue();
                final AnimationObserver observer6 = holder4.observer;
                if (observer6 != null) {
                    observer6.onValueChanged(state4);
                    break;
                }
                break;
            }
        }
    }
}
