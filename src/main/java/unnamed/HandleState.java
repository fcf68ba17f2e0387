/*
 * Holds one edge handle's settings as a mutable record; only index is fixed once made.
 */
package unnamed;

/**
 * Settings of one edge handle. side: 0 bottom, 1 left, 2 right. thickness is in dp, length and
 * offset in percent of the edge.
 */
public final class HandleState {
    public int side;
    /**
     * Final, unlike side, so a handle can move to another edge but keeps its index.
     */
    public final int index;
    public int length;
    public int thickness;
    public int offset;
    public boolean hideWithKeyboard;
    public boolean hideInLandscape;
    public boolean hideInFullscreen;
    public boolean enabled;
    /** The icon is hidden: the handle's colour is fully transparent. */
    public boolean transparent;
    /**
     * Kept as a separate flag alongside length, which is a percentage of the edge.
     */
    public boolean fullWidth;

    public HandleState(int side, int index, int length, int thickness, int offset, boolean hideWithKeyboard,
                       boolean hideInLandscape, boolean hideInFullscreen, boolean enabled, boolean transparent,
                       boolean fullWidth) {
        this.side = side;
        this.index = index;
        this.length = length;
        this.thickness = thickness;
        this.offset = offset;
        this.hideWithKeyboard = hideWithKeyboard;
        this.hideInLandscape = hideInLandscape;
        this.hideInFullscreen = hideInFullscreen;
        this.enabled = enabled;
        this.transparent = transparent;
        this.fullWidth = fullWidth;
    }
}
