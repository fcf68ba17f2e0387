/*
 * Accepts an HSL color unless it is nearly black or white, or has a hue of 10 to 37 with
 * saturation at most 0.82.
 */
package unnamed;

public final class ColorAcceptanceFilter implements HslFilter {
    @Override
    public final boolean isAcceptable(float[] color) {
        float lightness = color[2];
        if (!(lightness >= 0.95f || lightness <= 0.05f)) {
            float hue = color[0];
            if (!(10.0F <= hue && hue <= 37.0F) || !(color[1] <= 0.82f)) return true;
        }
        return false;
    }
}
