/*
 * Palette keeps a colour only when isAllowed returns true; here only the HSL values decide it, and
 * the rgb argument is ignored.
 */
package unnamed;

import androidx.palette.graphics.Palette;

/**
 * Palette filter of the text colour pass: leaves out near-black and near-white colours.
 */
public final class OverlayFilter implements Palette.Filter {
    @Override
    public final boolean isAllowed(int rgb, float[] hsl) {
        return !AppHelper.isNearNeutral(hsl);
    }
}
