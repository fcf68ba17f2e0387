/*
 * A Palette builder calls isAllowed once per colour; while no background is known, every colour
 * passes.
 */
package unnamed;

import androidx.palette.graphics.Palette;

/**
 * Palette filter of the text colour pass: leaves out colours close to the card's background
 * (hue within 10 degrees and saturation within 0.1), so the text stands out from it.
 */
public final class BackgroundFilter implements Palette.Filter {
    public final NotificationColorizer colorizer;

    public BackgroundFilter(NotificationColorizer colorizer) {
        this.colorizer = colorizer;
    }

    @Override
    public final boolean isAllowed(int rgb, float[] hsl) {
        float[] background = colorizer.backgroundHsl;
        if (background == null) {
            return true;
        }
        float hueDiff = Math.abs(hsl[0] - background[0]);
        // Hue wraps around the circle, so 355 and 5 are 10 degrees apart, not 350, and such a
        // colour is kept.
        hueDiff = Math.min(hueDiff, 360f - hueDiff);
        // A colour is left out only when its hue and its saturation are both close to the
        // background's.
        return hueDiff >= 10f || Math.abs(hsl[1] - background[1]) >= 0.1f;
    }
}
