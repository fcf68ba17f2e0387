/*
 * Immutable pair of a width and a gradient flag, both fixed at construction.
 */
package unnamed;

/**
 * The panel's width for the display, and whether its gradient reaches the panel's top.
 */
public final class PanelWidth {
    public final int width;
    public final boolean expandGradient;

    public PanelWidth(int width, boolean expandGradient) {
        this.width = width;
        this.expandGradient = expandGradient;
    }
}
