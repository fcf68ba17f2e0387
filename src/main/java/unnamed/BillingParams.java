/*
 * init stores the context and creates the TileState once, and the overlay field holds the
 * QuickSettingsPanel. destroy clears every reference before tearing the panel down.
 * updateConfiguration copies the panel's handle, panel and status bar controllers into fields and
 * posts a DispatchRunnable of kind 0, and reset destroys the overlay and then builds a new one
 * with the old panel's context and host. Each of these returns early when there is no overlay.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds what a host service shows: the overlay panel and the tile state. Both hosts keep one
 * (kind 12).
 */
public final class BillingParams {
    public final int kind;
    /** The QuickSettingsPanel while the overlay is on, null otherwise. */
    public Object overlay;
    /** The TileState handed to tiles through the host. */
    public Object tileState;
    public Context context;
    /** The parts of the overlay a configuration change lays out again (see DispatchRunnable 0). */
    public HandleController handleManager;
    public QsPanelController panel;
    public StatusBarController edgeController;

    public BillingParams(int kind, boolean unused) {
        this.kind = kind;
    }

    public void init(Context context) {
        this.context = context;
        // Kept across repeated init calls, so the tiles keep the same state object.
        if (tileState == null) {
            tileState = new TileState();
        }
    }

    /**
     * Removes the overlay's windows and receivers. A second call finds no overlay and does nothing.
     */
    public void destroy() {
        QuickSettingsPanel panel = (QuickSettingsPanel) overlay;
        overlay = null;
        handleManager = null;
        this.panel = null;
        edgeController = null;
        if (panel != null) {
            panel.destroy();
        }
    }

    /**
     * Lays the handles, the panel and the status bar out again for the new orientation, after the
     * current event.
     */
    public void updateConfiguration(Configuration newConfig) {
        QuickSettingsPanel overlayPanel = (QuickSettingsPanel) overlay;
        if (overlayPanel == null) {
            return;
        }
        // The runnable is given this holder rather than the panel, so the panel's parts are copied
        // into these fields first.
        handleManager = overlayPanel.handleManager;
        panel = overlayPanel.panel;
        edgeController = overlayPanel.statusBarController;
        // Posting delays the layout until the current event ends; the runnable receives the new
        // orientation.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(newConfig.orientation, 0, this));
    }

    /**
     * Builds the overlay again from the current settings, through the same host.
     */
    public void reset() {
        QuickSettingsPanel overlayPanel = (QuickSettingsPanel) overlay;
        if (overlayPanel == null) {
            return;
        }
        // The host, and the context read below, are taken before destroy clears overlay.
        DataConnectionLabelSink host = overlayPanel.host;
        destroy();
        // The new panel gets the old context and the same host, so only its settings-driven
        // content changes.
        overlay = new QuickSettingsPanel(overlayPanel.context, host);
    }
}
