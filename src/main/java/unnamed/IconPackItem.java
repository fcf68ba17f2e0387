/*
 * Holds a label, a drawable and a selected flag for one icon-pack entry in a list.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class IconPackItem {

    public IconPackItem(BitmapHolder bitmapHolder, String label, int iconRes, boolean selected) {
        this.label = label;
        // The drawable is loaded by resource id through the holder's context when the object is
        // built.
        this.icon = ((Context) bitmapHolder.context).getDrawable(iconRes);
        this.selected = selected;
    }

    public String label;
    public IconPackItem() { }

    public Drawable icon;

    public boolean selected;
}
