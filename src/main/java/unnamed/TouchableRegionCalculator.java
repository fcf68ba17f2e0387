/*
 * Abstract holder that takes gesture and bounding rectangles for each inset type from an
 * InsetsImpl and passes per-type EdgeInsets to subclass setters. Inset types are single bits from
 * 1 to 512, and SystemUtils.typeToIndex maps each one to one of ten array slots. setInsets fills
 * insetsByType, and applyInsets then combines the stored values and forwards them. applyInsets
 * does nothing until setInsets has run at least once.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class TouchableRegionCalculator {
    /**
     * Ten slots, one for each type bit from 1 through 512.
     */
    public final Rect[][] gestureRects = new Rect[10][];
    public final Rect[][] boundingRects = new Rect[10][];
    public final InsetsImpl insetsHolder;
    public EdgeInsets[] insetsByType;

    public TouchableRegionCalculator() {
        this(new InsetsImpl());
    }

    public TouchableRegionCalculator(InsetsImpl insets) {
        insetsHolder = insets;
        // computeRects is overridable and runs here, before any subclass constructor body.
        computeRects(insetsHolder);
    }

    public abstract InsetsImpl createFallback();

    public abstract void setStableInsets(EdgeInsets insets);

    public abstract void setSystemInsets(EdgeInsets insets);

    public final void applyInsets() {

        if (insetsByType != null) {
            EdgeInsets first = this.insetsByType[0];
            EdgeInsets second = this.insetsByType[1];

            // Types 1 and 2 fall back to the delegate's current insets when unset; the max of the
            // two is then sent as system insets.
            if (first == null) {
                first = this.insetsHolder.delegate.getInsets(1);
            }

            if (second == null) {
                second = this.insetsHolder.delegate.getInsets(2);
            }

            this.setSystemInsets(EdgeInsets.max(first, second));

            // Types 16, 32 and 64 are forwarded only when set; an unset type leaves that subclass
            // setter uncalled.
            EdgeInsets bounds = this.insetsByType[SystemUtils.typeToIndex(16)];
            if (bounds != null) {
                this.setSystemGestureInsets(bounds);
            }

            bounds = this.insetsByType[SystemUtils.typeToIndex(32)];
            if (bounds != null) {
                this.setMandatoryGestureInsets(bounds);
            }

            bounds = this.insetsByType[SystemUtils.typeToIndex(64)];
            if (bounds != null) {
                this.setTappableInsets(bounds);
            }

        }
    }

    public void computeRects(InsetsImpl insetsImpl) {
        int bit = 1;

        // Walks bits 1, 2, 4 and so on up to 512, ten iterations in all.
        while (bit <= 512) {
            List gestures = insetsImpl.delegate.getGestureRects(bit);
            int index = SystemUtils.typeToIndex(bit);
            this.gestureRects[index] = (Rect[]) gestures.toArray(new Rect[0]);
            // Type 8 gets gesture rects but no bounding rects, so its boundingRects slot stays
            // null.
            if (bit != 8) {
                List bounds = insetsImpl.delegate.getBoundingRects(bit);
                this.boundingRects[index] = (Rect[]) bounds.toArray(new Rect[0]);
            }
            bit <<= 1;
        }
    }

    public void setInsets(int types, EdgeInsets bounds) {
        if (insetsByType == null) {
            // Created on first use; later calls overwrite only the slots whose bits are set.
            insetsByType = new EdgeInsets[10];
        }

        int bit = 1;
        while ((bit <= 512)) {
            // One bounds object can fill several slots; e.g. types 3 stores the same instance for
            // bits 1 and 2.
            if ((types & bit) != 0) {
                int index = SystemUtils.typeToIndex(bit);
                this.insetsByType[index] = bounds;
            }
            bit <<= 1;
        }
    }

    /**
     * No-op defaults that applyInsets calls; subclasses override the ones they need.
     */
    public void setMandatoryGestureInsets(EdgeInsets insets) {}

    public void setSystemGestureInsets(EdgeInsets insets) {}

    public void setTappableInsets(EdgeInsets insets) {}

}
