/*
 * Feeds animator values into the tile's shape drawable. Mode 0 sets the first entry of its colors
 * array, mode 1 the second, and any other mode the progress. Each update rebuilds the shape and
 * invalidates it so the next frame draws the new value; a tile without a shape ignores updates.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.evrelix.miui.tile.QsTile;

public final class TileAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final QsTile tile;
    /**
     * Fixed for each listener; the animator must supply Integer values for modes 0 and 1 and Float
     * values otherwise, or the cast fails.
     */
    public final int mode;

    public TileAnimatorListener(QsTile qsTile, int n) {
        this.mode = n;
        this.tile = qsTile;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                int n = QsTile.defaultSize;
                QsTile qsTile = this.tile;
                TileShape tileShape = qsTile.shape;
                if (tileShape != null) {
                    Object object = valueAnimator.getAnimatedValue();
                    int[] nArray = tileShape.colors;
                    ((int[])nArray)[0] = (Integer)object;
                    // rebuild runs before invalidateSelf so the redraw uses the updated colours.
                    tileShape.rebuild();
                    tileShape.invalidateSelf();
                    return;
                }
                return;
            }
            case 1: {
                int n = QsTile.defaultSize;
                QsTile qsTile = this.tile;
                TileShape tileShape = qsTile.shape;
                if (tileShape != null) {
                    Object object = valueAnimator.getAnimatedValue();
                    int[] nArray = tileShape.colors;
                    ((int[])nArray)[1] = (Integer)object;
                    tileShape.rebuild();
                    tileShape.invalidateSelf();
                    return;
                }
                return;
            }
            default: 
        }
        int n = QsTile.defaultSize;
        QsTile qsTile = this.tile;
        TileShape tileShape = qsTile.shape;
        if (tileShape != null) {
            Object object = valueAnimator.getAnimatedValue();
            // The raw float is stored without clamping, so the animator's range sets the progress
            // range.
            tileShape.progress = ((Float)object).floatValue();
            tileShape.rebuild();
            tileShape.invalidateSelf();
        }
    }
}
