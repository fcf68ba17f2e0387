/*
 * Three fixed integer arrays of resource attribute ids; 2130969019 and 2130969021 each appear in
 * two of the arrays.
 */
package unnamed;

public abstract class ResourceAttrIds {
    public static final int[] MaterialShapeDrawable = {2130969019, 2130969021, 2130969028};
    public static final int[] ShapeDrawable = {2130969017, 2130969018, 2130969019, 2130969029};
    public static final int[] ShapeAppearance = {2130969015, 2130969016, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027};
}
