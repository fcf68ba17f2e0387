/*
 * An ImageView that scales its icon to fit and keeps the context it was built with; the static
 * size is shared by every instance and read through getSize.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * The round arrow button in the top corner of a notification card that expands or collapses it.
 * size (px) is shared by every button and loaded once from R.dimen.notif_expand_btn_size.
 */
public final class ExpandButton extends ImageView {
    public static float size;
    public Context context;

    public ExpandButton(Context context) {
        super(context);
        this.context = context;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public final int getSize() {
        // The cast truncates, so a size of 36.8 px gives 36; it stays 0 until the dimension is
        // loaded into size.
        return (int) size;
    }

    /** Tints the arrow. */
    public final void setColor(int color) {
        setImageTintList(ColorStateList.valueOf(color));
    }
}
