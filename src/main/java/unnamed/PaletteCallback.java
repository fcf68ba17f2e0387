/*
 * Async palette listener that applies one chosen colour to its notification card once generation
 * finishes.
 */
package unnamed;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

/**
 * Kind 16: dynamic colours. Colours the notification card with the palette made from its app's
 * icon (the vibrant colour, else the dominant one).
 */
public final class PaletteCallback implements Palette.PaletteAsyncListener {
    public final int kind;
    public final NotificationView view;

    public PaletteCallback(int kind, NotificationView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onGenerated(Palette palette) {
        // A null palette leaves the card's colour unchanged.
        if (palette == null) {
            return;
        }
        // Each getter returns its argument when its swatch is missing: no vibrant swatch but a
        // blue dominant one gives blue, and neither gives white.
        view.setNotificationBackgroundColor(palette.getVibrantColor(palette.getDominantColor(Color.WHITE)));
    }
}
