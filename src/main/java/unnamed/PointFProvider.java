/*
 * Single-method interface mapping an integer index to an Android PointF.
 */
package unnamed;

import android.graphics.PointF;

public interface PointFProvider {
    PointF pointForIndex(int index);
}
