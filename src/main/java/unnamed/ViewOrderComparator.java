/*
 * Sorts views by their PagerLayoutParams, placing non-decor views before decor views and ordering
 * by ascending position within each group. Positions 3 and 1 give 2, so the view at position 1
 * comes first.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public final class ViewOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        View lp1 = (View) o1;
        View lp2 = (View) o2;
        PagerLayoutParams lp = (PagerLayoutParams) lp1.getLayoutParams();
        PagerLayoutParams lp22 = (PagerLayoutParams) lp2.getLayoutParams();
        boolean goingUp1 = lp.isDecor;
        boolean goingUp2 = lp22.isDecor;
        if (goingUp1 != goingUp2) {
            if (goingUp1) {
                return 1;
            }
            return -1;
        }
        return lp.position - lp22.position;
    }
}
