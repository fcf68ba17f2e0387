/*
 * Layout parameters that add anchorId and anchorType to ListItemLayoutParams; only the
 * width-and-height constructor sets anchorId to -1, and the other constructors leave both fields
 * at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class IndexedLayoutParams extends ListItemLayoutParams {
    public int anchorId;
    public int anchorType;

    public IndexedLayoutParams(int width, int height) {
        super(width, height);
        anchorId = -1;
        anchorType = 0;
    }

    public IndexedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexedLayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public IndexedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
