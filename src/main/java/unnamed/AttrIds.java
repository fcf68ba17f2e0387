/*
 * Constant tables of Android attribute resource ids, one array per styling use. Each array is in
 * ascending numeric order, and several ids recur across arrays.
 */
package unnamed;

public abstract class AttrIds {

    public static final int[] imageTintAttrs = {
            16843173,
            16843551,
            16844359,
            2130968631,
            2130969369
    };

    public static final int[] styleableAttrs = {
            2130969234,
            2130969235,
            2130969236,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969241
    };

    public static final int[] colorStateAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969232,
            2130969242,
            2130969243,
            2130969244,
            2130970190
    };

    /**
     * Every id here also appears in styleableAttrs or colorStateAttrs, so the same id sits at a
     * different index in each array.
     */
    public static final int[] shapeAttrs = {
            2130969240,
            2130969241,
            2130969243
    };

    public static final int[] gradientAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * The first id also opens imageTintAttrs.
     */
    public static final int[] itemAttrs = {
            16843173,
            16844052
    };

}
