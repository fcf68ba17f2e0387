/*
 * Layout parameters that add per-child flags, a span index and a column to BaseLayoutParams. The
 * three constructors only forward to the base, so every added field keeps its default.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends BaseLayoutParams {

    public boolean fullSpan;

    public boolean expanded;
    public boolean visible;
    public boolean dirty;
    public int spanIndex;

    public int column;

    public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
