/*
 * Wraps two PositionCallback instances and forwards each position and distance query to one of
 * them according to the view's layout direction. rtlCallback is used when the direction is
 * right-to-left (value 1), and ltrCallback otherwise. The alignment name combines the names of
 * both wrapped callbacks.
 */
package unnamed;

import android.view.View;

public final class DirectionalSwipeCallback extends PositionCallback {
    public final PositionCallback ltrCallback;
    public final PositionCallback rtlCallback;

    public DirectionalSwipeCallback(PositionCallback ltrCallback, PositionCallback rtlCallback) {
        super(7);
        this.ltrCallback = ltrCallback;
        this.rtlCallback = rtlCallback;
    }

    @Override
    public final int calculatePosition(View view, int i, int j) {
        // The direction is read on every call, so a view that changes direction switches callbacks
        // without a new wrapper being built.
        return (view.getLayoutDirection() == 1 ? this.rtlCallback : this.ltrCallback).calculatePosition(view, i, j);
    }

    @Override
    public final String getAlignmentName() {
        StringBuilder stringBuilder = new StringBuilder("SWITCHING[L:");
        stringBuilder.append(this.ltrCallback.getAlignmentName());
        stringBuilder.append("");
        stringBuilder.append(this.rtlCallback.getAlignmentName());
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final int calculateDistance(View view, int i) {
        return (view.getLayoutDirection() == 1 ? this.rtlCallback : this.ltrCallback).calculateDistance(view, i);
    }
}
