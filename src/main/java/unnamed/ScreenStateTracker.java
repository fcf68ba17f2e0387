/*
 * Holds the panel's fade layers and screen state in one shared instance. getInstance creates it
 * once, and later calls return that instance even when other preferences are passed. load asks
 * WallpaperBackground to fill in the colours and alphas. update then paints the fade layer with
 * the colour for the current screenState.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The fade layers behind the panel and the screen state they follow: 1 while the panel is used
 * on the keyguard, 2 once the user is present. WallpaperBackground fills in the colours and
 * alphas; the panel scales the alphas as it opens.
 */
public final class ScreenStateTracker {
    public static ScreenStateTracker instance;

    public final Context context;
    public final SharedPreferences prefs;
    /** The fade layer and the layer behind it, where the layout provides them. */
    public View overlay;
    public View backgroundView;
    public float fadeAlpha;
    public float dimAlpha;
    /** Opaque fade colour, used while unlocked. */
    public int primaryColor;
    /** Opaque colour used on the keyguard. */
    public int secondaryColor;
    public int screenState;

    public ScreenStateTracker(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public static ScreenStateTracker getInstance(Context context, SharedPreferences prefs) {
        if (instance == null) {
            // The application context is stored, so the shared instance does not hold on to an
            // activity.
            instance = new ScreenStateTracker(context.getApplicationContext(), prefs);
        }
        return instance;
    }

    /** Takes the colours and alphas of the background settings. */
    public void load() {
        WallpaperBackground.getInstance(context).updateColors();
    }

    /**
     * Applies the colour of the current screen state to the fade layer. Nothing changes unless
     * the state changed and the background can be drawn on this system.
     */
    public void update(boolean supported, boolean changed) {
        // All three conditions must hold; without an overlay view there is nothing to paint.
        if (!changed || !supported || overlay == null) {
            return;
        }
        // State 1 takes the keyguard colour; 2 and any other value take the unlocked colour.
        overlay.setBackgroundColor(screenState == 1 ? secondaryColor : primaryColor);
    }
}
