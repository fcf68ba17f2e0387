/*
 * Groups integer ids into fixed public arrays by category: color, font, icon, icon tint, padding,
 * shape and size. Some ids appear in more than one array. For example, the first size id is also
 * the first entry of both the icon-tint and padding arrays.
 */
package unnamed;

public abstract class AttributeIds {
  public static final int[] colorAttrs =
      {2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651,
          2130968652, 2130968653, 2130968654, 2130968655, 2130968656};
  public static final int[] fontAttrs;
  public static final int[] iconAttrs;
  public static final int[] iconTintAttrs;
  public static final int[] paddingAttrs;
  public static final int[] shapeAttrs =
      {2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663,
          2130968664, 2130968665, 2130968666, 2130968667, 2130968668};
  public static final int[] sizeAttrs =
      {2130968670, 2130968671, 2130968679, 2130968680};

  static {
    // The font, icon, icon-tint and padding arrays are assigned in this static initializer.
    // Because they are static final, each is set exactly once, when the class loads.
    int[] iArr = {2130970191, 2130970192, 2130970193, 2130970194, 2130970195, 2130970196, 2130970197,
        2130970198, 2130970199, 2130970200, 2130970201, 2130970202};
    fontAttrs = iArr;
    iconAttrs = new int[]{2130968674};
    iconTintAttrs = new int[]{2130968670, 2130968679};
    paddingAttrs =
        new int[]{2130968670, 2130968676, 2130968679};
  }
}
