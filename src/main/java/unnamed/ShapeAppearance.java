/*
 * Describes a shape's four corners, each with a treatment and a size, plus its four edges, and
 * creates ShapeAppearanceBuilder instances from theme styles or view attributes.
 * builderFromAttributes reads a style id and an overlay id and passes them to builderFromStyle.
 * builderFromStyle resolves the family and size of each corner, falling back first to an
 * all-corner value and then to the given default. isRoundRect reports whether all corners are
 * rounded with one size and all edges are plain, and toBuilder and transform derive modified
 * copies through the builder.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/*
Holds the corner treatments, corner sizes and edge treatments of a shape.
 */
public final class ShapeAppearance {

    public CornerTreatment cornerTopLeft;
    public CornerTreatment cornerTopRight;
    public CornerTreatment cornerBottomLeft;
    public CornerTreatment cornerBottomRight;
    public CornerSize topLeftSize;
    public CornerSize topRightSize;
    public CornerSize bottomLeftSize;
    public CornerSize bottomRightSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    public static final CornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);

    /**
     * Every corner is a RoundedCornerTreatment with absolute size 0, and every edge is a base
     * EdgeTreatment.
     */
    public ShapeAppearance() {
        this.cornerTopLeft = new RoundedCornerTreatment();
        this.cornerTopRight = new RoundedCornerTreatment();
        this.cornerBottomLeft = new RoundedCornerTreatment();
        this.cornerBottomRight = new RoundedCornerTreatment();
        this.topLeftSize = new AbsoluteCornerSize(0f);
        this.topRightSize = new AbsoluteCornerSize(0f);
        this.bottomLeftSize = new AbsoluteCornerSize(0f);
        this.bottomRightSize = new AbsoluteCornerSize(0f);
        this.topEdge = new EdgeTreatment(0);
        this.rightEdge = new EdgeTreatment(0);
        this.bottomEdge = new EdgeTreatment(0);
        this.leftEdge = new EdgeTreatment(0);
    }

    /**
     * Leaves all twelve fields null, so they must all be assigned before isRoundRect, toBuilder or
     * transform is used.
     */
    public ShapeAppearance(int i) {}

    public static ShapeAppearanceBuilder builderFromStyle(Context context, int shapeAppearanceResId,
                                                          int shapeAppearanceOverlayResId, CornerSize defaultCornerSize) {
        // Wrapping the context makes the shape style the theme. The overlay is then applied with
        // force set to true, so its values replace those of the base style.
        context = new ContextThemeWrapper(context, shapeAppearanceResId);
        if (shapeAppearanceOverlayResId != 0) {
            context.getTheme().applyStyle(shapeAppearanceOverlayResId, true);
        }
        TypedArray a =
                context.obtainStyledAttributes(ShapeAppearanceStyleable.ATTRS);

        ShapeAppearanceBuilder shapeAppearanceBuilder;
        try {
            // Index 0 gives the family for all corners, and indices 3, 4, 2 and 1 override
            // top-left, top-right, bottom-left and bottom-right. Sizes work the same way: index 5
            // for all corners, and 8, 9, 7 and 6 for each corner. If only index 5 is a dimension
            // and index 8 is 50%, top-left gets relative 0.5 and the other three corners share the
            // index 5 pixel size.
            int defaultCornerFamily = a.getInt(0, 0);

            int cornerFamilyTopLeft = a.getInt(3, defaultCornerFamily);
            int cornerFamilyTopRight = a.getInt(4, defaultCornerFamily);
            int cornerFamilyBottomLeft = a.getInt(2, defaultCornerFamily);
            int cornerFamilyBottomRight = a.getInt(1, defaultCornerFamily);

            CornerSize allCornerSize = getCornerSize(a, 5, defaultCornerSize);
            CornerSize topLeftCornerSize =
                    getCornerSize(a, 8, allCornerSize);
            CornerSize topRightCornerSize =
                    getCornerSize(a, 9, allCornerSize);
            CornerSize bottomLeftCornerSize =
                    getCornerSize(a, 7, allCornerSize);
            CornerSize bottomRightCornerSize =
                    getCornerSize(a, 6, allCornerSize);

            shapeAppearanceBuilder = new ShapeAppearanceBuilder();
            shapeAppearanceBuilder.cornerTopLeft = CommonUtils.createCornerTreatment(cornerFamilyTopLeft);
            shapeAppearanceBuilder.topLeftSize = topLeftCornerSize;
            shapeAppearanceBuilder.cornerTopRight = CommonUtils.createCornerTreatment(cornerFamilyTopRight);
            shapeAppearanceBuilder.topRightSize = topRightCornerSize;
            shapeAppearanceBuilder.cornerBottomLeft = CommonUtils.createCornerTreatment(cornerFamilyBottomLeft);
            shapeAppearanceBuilder.bottomLeftSize = bottomLeftCornerSize;
            shapeAppearanceBuilder.cornerBottomRight = CommonUtils.createCornerTreatment(cornerFamilyBottomRight);
            shapeAppearanceBuilder.bottomRightSize = bottomRightCornerSize;
        } finally {
            a.recycle();
        }
        return shapeAppearanceBuilder;
    }

    public static ShapeAppearanceBuilder builderFromAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        AbsoluteCornerSize defaultCornerSize = new AbsoluteCornerSize(0f);
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, ShapeAppearanceStyleable.ATTRS_BASE, defStyleAttr, defStyleRes);
        // Both ids default to 0, and a zero overlay id makes builderFromStyle skip the overlay.
        int shapeAppearanceResourceId = a.getResourceId(0, 0);
        int shapeAppearanceOverlayResourceId = a.getResourceId(1, 0);
        // Recycled before the style is read, because builderFromStyle obtains its own array.
        a.recycle();
        return ShapeAppearance.builderFromStyle(
                context, shapeAppearanceResourceId, shapeAppearanceOverlayResourceId, defaultCornerSize);
    }

    /**
     * A dimension becomes an absolute pixel size, rounded by complexToDimensionPixelSize. A
     * fraction becomes a relative size; because both bases are 1, 50% yields 0.5. A missing
     * attribute, or any other value type, falls back to defaultValue.
     */
    public static CornerSize getCornerSize(
            TypedArray a, int index, CornerSize defaultValue) {
        TypedValue value = a.peekValue(index);
        if (value != null) {
            if (value.type == TypedValue.TYPE_DIMENSION) {
                return new AbsoluteCornerSize(
                        TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
            } else if (value.type == TypedValue.TYPE_FRACTION) {
                return new RelativeCornerSize(value.getFraction(1, 1));
            }
        }

        return defaultValue;
    }

    /**
     * All four corners are checked, so one cut or other non-rounded treatment makes this false.
     */
    public final boolean hasRoundedCorners() {
        return cornerTopRight instanceof RoundedCornerTreatment
                && cornerTopLeft instanceof RoundedCornerTreatment
                && cornerBottomLeft instanceof RoundedCornerTreatment
                && cornerBottomRight instanceof RoundedCornerTreatment;
    }

    /**
     * Returns true if this ShapeAppearance is exactly one rounded rect with the same corner and edge
     * treatments.
     */
    public final boolean isRoundRect(RectF bounds) {
        // Compares exact classes, so an EdgeTreatment subclass on any side makes this false.
        boolean hasSameEdges =
                leftEdge.getClass().equals(EdgeTreatment.class)
                        && rightEdge.getClass().equals(EdgeTreatment.class)
                        && topEdge.getClass().equals(EdgeTreatment.class)
                        && bottomEdge.getClass().equals(EdgeTreatment.class);

        // Sizes are resolved against the bounds because relative sizes depend on them. The floats
        // are compared with ==, so the four results must match exactly.
        float cornerSizeTopLeft = topLeftSize.getCornerSize(bounds);
        boolean hasSameCornerSize =
                topRightSize.getCornerSize(bounds) == cornerSizeTopLeft
                        && bottomRightSize.getCornerSize(bounds) == cornerSizeTopLeft
                        && bottomLeftSize.getCornerSize(bounds) == cornerSizeTopLeft;

        return hasSameEdges && hasSameCornerSize && hasRoundedCorners();
    }

    public final ShapeAppearanceBuilder toBuilder() {
        // The builder gets references to the same treatment, size and edge objects; nothing is
        // copied.
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.cornerTopLeft = cornerTopLeft;
        shapeAppearanceBuilder.cornerTopRight = cornerTopRight;
        shapeAppearanceBuilder.cornerBottomLeft = cornerBottomLeft;
        shapeAppearanceBuilder.cornerBottomRight = cornerBottomRight;
        shapeAppearanceBuilder.topLeftSize = topLeftSize;
        shapeAppearanceBuilder.topRightSize = topRightSize;
        shapeAppearanceBuilder.bottomLeftSize = bottomLeftSize;
        shapeAppearanceBuilder.bottomRightSize = bottomRightSize;
        shapeAppearanceBuilder.topEdge = topEdge;
        shapeAppearanceBuilder.rightEdge = rightEdge;
        shapeAppearanceBuilder.bottomEdge = bottomEdge;
        shapeAppearanceBuilder.leftEdge = leftEdge;

        return shapeAppearanceBuilder;
    }

    /**
     * Only the four sizes pass through the transformer; treatments and edges come unchanged from
     * toBuilder.
     */
    public final ShapeAppearance transform(ShapeAppearanceTransformer t) {
        ShapeAppearanceBuilder shapeAppearanceBuilder = toBuilder();
        shapeAppearanceBuilder.topLeftSize = t.transformCornerSize(topLeftSize);
        shapeAppearanceBuilder.topRightSize = t.transformCornerSize(topRightSize);
        shapeAppearanceBuilder.bottomRightSize = t.transformCornerSize(bottomRightSize);
        shapeAppearanceBuilder.bottomLeftSize = t.transformCornerSize(bottomLeftSize);
        return shapeAppearanceBuilder.build();
    }

    @Override
    public final String toString() {
        // Sizes are listed as top-left, top-right, bottom-left, bottom-right, and treatments and
        // edges are left out.
        return "[" + topLeftSize + ", " + topRightSize + ", " + bottomLeftSize + ", " + bottomRightSize + "]";
    }
}
