/*
 * Mutable, with no checks of its own; blur raises zero sizes and small radii to 1.
 */
package unnamed;

/**
 * How a background is blurred: the size the bitmap is drawn at, the blur radius in pixels and a
 * colour laid over it (transparent for none).
 */
public final class BlurParams {
    public int width;
    public int height;
    public int radius = 25;
    public int color;
}
