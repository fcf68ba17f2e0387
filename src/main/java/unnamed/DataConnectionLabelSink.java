/*
 * A contract that both overlay hosts implement. Panel code can add, update and remove windows and
 * request system actions without knowing which service is running. The overlay methods are default
 * wrappers over the window methods, so a host implements addView and its siblings and gets the
 * wrappers for free.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

/**
 * Host of the overlay panel: the accessibility service or the foreground service. The panel adds
 * its windows through the host and asks it for the actions only the accessibility service can do.
 */
public interface DataConnectionLabelSink {

    WindowManager getWindowManager();

    void reset();

    void toggleSplitScreen();

    void lockScreen();

    void takeScreenshot();

    boolean addView(View view, WindowManager.LayoutParams params);

    boolean updateView(View view, WindowManager.LayoutParams params);

    boolean removeView(View view);

    boolean removeView(View view, boolean hardwareAccelerated);

    void openPanel(String[] packageNames, Runnable callback, String source);

    TileState getTileState();

    void openTile(String tileSpec, NetworkTitleCallback callback);

    void addListener(PackageListener listener);

    void removeListener(PackageListener listener);

    void setShowOnLockscreen(boolean show);

    /** Adds the view as a window of this host. */
    default boolean addOverlay(View view, WindowManager.LayoutParams params) {
        // The boolean result comes straight from addView and tells whether the window was added.
        return addView(view, params);
    }

    default boolean updateOverlay(View view, WindowManager.LayoutParams params) {
        // Delegates to updateView unchanged.
        return updateView(view, params);
    }

    /**
     * Shows or hides an added window. A hidden window keeps its layout but is neither drawn nor
     * touched, so the panel can be shown at once when a swipe starts.
     */
    default void setOverlayShown(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /** Removes the view's window, at once where immediate is set; false if it had none. */
    default boolean removeOverlay(View view, boolean immediate) {
        // immediate is passed as the hardwareAccelerated argument of the two-argument removeView.
        return removeView(view, immediate);
    }
}
