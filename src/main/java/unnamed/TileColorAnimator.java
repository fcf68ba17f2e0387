/*
 * Update listener that pushes each animated value from a ValueAnimator into the tile's TileShape,
 * then rebuilds the gradient and redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.evrelix.miui.tile.QsTile;

/**
 * Property 0 animates the first shape colour and 1 the second. Any other value animates the
 * gradient direction.
 */
public final class TileColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int property;
    public final QsTile channel;

    public TileColorAnimator(QsTile tile, int property) {
        super();
        this.property = property;
        this.channel = tile;
    }

    @Override
    public  final void   onAnimationUpdate(ValueAnimator animator) {
        switch(this.property) {
            case 0: {
                int defaultShapeColor = QsTile.DEFAULT_SHAPE_COLOR;
                TileShape tileShape = this.channel.tileShape;
                // With no shape yet, the frame is dropped and nothing is stored for later.
                if (tileShape != null) {
                    Object animatedValue = animator.getAnimatedValue();
                    // The animated value must be an Integer colour here, and it overwrites index 0
                    // of the shape's colour array in place.
                    tileShape.colors[0] = (Integer) animatedValue;
                    // The gradient is rebuilt before invalidateSelf so the redraw uses the new
                    // colour.
                    tileShape.updateGradient();
                    tileShape.invalidateSelf();
                    return;
                }
                break;
            }
            case 1: {
                int defaultShapeColor = QsTile.DEFAULT_SHAPE_COLOR;
                TileShape tileShape = this.channel.tileShape;
                if (tileShape != null) {
                    Object animatedValue = animator.getAnimatedValue();
                    // A listener built with property 1 drives the second colour entry the same
                    // way.
                    tileShape.colors[1] = (Integer) animatedValue;
                    tileShape.updateGradient();
                    tileShape.invalidateSelf();
                    return;
                }
                break;
            }
            default: {
                int defaultShapeColor = QsTile.DEFAULT_SHAPE_COLOR;
                TileShape tileShape = this.channel.tileShape;
                if (tileShape != null) {
                    Object animatedValue = animator.getAnimatedValue();
                    // The animated value must be a Float for the direction branch.
                    tileShape.direction = ((Float) animatedValue).floatValue();
                    // Direction changes also need the gradient rebuilt before the redraw.
                    tileShape.updateGradient();
                    tileShape.invalidateSelf();
                    return;
                }
            }
        }
    }
}
