/*
 * Holds an InsetsImpl and offers inset queries whose versions here return fixed values:
 * EdgeInsets.EMPTY, empty lists, a null cutout and false flags, while the setters and view hooks
 * do nothing. The static initializer picks an implementation class by SDK level, builds it, and
 * walks build(), getImpl(), getUnconsumed() and getConsumedImpl() through each result's impl field
 * to get CONSUMED, which inset() returns. equals and hashCode go through the getters, so
 * overriding those changes equality.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsWrapper {

    public static final InsetsImpl CONSUMED;

    public final InsetsImpl impl;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // The checks run from the highest level down so the first match wins; for example SDK 33
        // fails 36, 35 and 34 and picks InsetsImplApi31, while SDK 28 falls through to
        // InsetsImplBase.
        CONSUMED = (sdk >= 36 ? new InsetsImplApi36()
                : sdk >= 35 ? new InsetsImplApi35()
                : sdk >= 34 ? new InsetsImplApi34()
                : sdk >= 31 ? new InsetsImplApi31()
                : sdk >= 30 ? new InsetsImplApi30()
                : sdk >= 29 ? new InsetsImplApi29()
                : new InsetsImplBase()).build().impl
                .getImpl().impl
                .getUnconsumed().impl
                .getConsumedImpl();
    }

    public InsetsWrapper(InsetsImpl impl) {
        this.impl = impl;
    }

    /**
     * The type argument is ignored here; every type gets EdgeInsets.EMPTY.
     */
    public EdgeInsets getInsetsAt(int type) {
        return EdgeInsets.EMPTY;
    }

    public void setInsets(EdgeInsets[] insets) {
    }

    public void setInsetsValue(EdgeInsets insets) {
    }

    public EdgeInsets getInsetsIgnoringVisibility() {
        return EdgeInsets.EMPTY;
    }

    /**
     * System, gesture and waterfall insets all delegate to getInsetsIgnoringVisibility, so
     * overriding that one method changes all three.
     */
    public EdgeInsets getSystemInsets() {
        return getInsetsIgnoringVisibility();
    }

    public EdgeInsets getSystemGesturesInsets() {
        return getInsetsIgnoringVisibility();
    }

    public EdgeInsets getTappableInsets() {
        return EdgeInsets.EMPTY;
    }

    public DisplayCutout getDisplayCutout() {
        return null;
    }

    public List<Rect> getBounds(int type) {
        return Collections.emptyList();
    }

    public void setBounds(Rect[][] bounds) {
    }

    public List<Rect> getBoundingRects(int type) {
        return Collections.emptyList();
    }

    public void setBoundsFromRects(Rect[][] rects) {
    }

    public void setType(int type) {
    }

    public boolean isStable() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void setApplyCallback(ApplyCallback callback) {
    }

    public void reset() {
    }

    public void setRootInsets(InsetsImpl rootInsets) {
    }

    /**
     * The four amounts are ignored and the shared CONSUMED object is returned for every call.
     */
    public InsetsImpl inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public EdgeInsets getWaterfallInsets() {
        return getInsetsIgnoringVisibility();
    }

    public InsetsImpl getImpl() {
        return impl;
    }

    /**
     * getImpl, getUnconsumed and getConsumedImpl all return the same impl field here.
     */
    public InsetsImpl getUnconsumed() {
        return impl;
    }

    public InsetsImpl getConsumedImpl() {
        return impl;
    }

    public void installView(View insetProvidingView) {
    }

    public void attachView(View view) {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InsetsWrapper)) return false;
        InsetsWrapper otherWrapper = (InsetsWrapper) other;

        // The impl field is not compared, so two wrappers built here around different impl objects
        // are equal, since every getter returns the same constants.
        return isStable() == otherWrapper.isStable() &&
                isRound() == otherWrapper.isRound() &&
                Objects.equals(getInsetsIgnoringVisibility(), otherWrapper.getInsetsIgnoringVisibility()) &&
                Objects.equals(getTappableInsets(), otherWrapper.getTappableInsets()) &&
                Objects.equals(getDisplayCutout(), otherWrapper.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // Hashes the same five getter values that equals compares, so equal wrappers get equal
        // hash codes.
        return Objects.hash(isStable(), isRound(), getInsetsIgnoringVisibility(), getTappableInsets(), getDisplayCutout());
    }
}
