/*
 * Holds one public static array of twelve int ids.
 */
package unnamed;

public abstract class StyleIds {
    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969382, 2130969795, 2130969911, 2130969927};
}
