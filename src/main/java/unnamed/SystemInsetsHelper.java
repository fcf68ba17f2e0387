/*
 * Lets a view consume system-window insets given as a Rect. computeSystemWindowInsets fills
 * obtainedInsets with the part the view keeps, and the remaining insets are written back into
 * systemInsets in place.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class SystemInsetsHelper {

    public static void computeSystemInsets(View view, Rect systemInsets, Rect obtainedInsets) {
        WindowInsets windowInsets =
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(systemInsets)).build();
        windowInsets = view.computeSystemWindowInsets(windowInsets, obtainedInsets);
        Insets insets = windowInsets.getSystemWindowInsets();
        systemInsets.set(insets.left, insets.top, insets.right, insets.bottom);
    }
}
