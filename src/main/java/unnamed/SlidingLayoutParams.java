/*
 * Each constructor defers to MarginLayoutParams; none of them reads weight from the attributes, so
 * weight starts at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params of the sliding panel's two children: margins and a height weight (a fraction of
 * the layout's height when strictly between 0 and 1).
 */
public class SlidingLayoutParams extends ViewGroup.MarginLayoutParams {
    public static final int[] ATTRS = new int[]{android.R.attr.layout_weight};

    /**
     * Example: 0.25 in a 1000 px tall layout means 250 px. The values 0 and 1 fall outside the
     * strict range, so they are not treated as fractions.
     */
    public float weight = 0.0F;

    public SlidingLayoutParams(int width, int height) {
        super(width, height);
    }

    public SlidingLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public SlidingLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
