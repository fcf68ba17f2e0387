/*
 * Turns the reason string of a close-system-dialogs event into a decision about the panel.
 */
package unnamed;

/**
 * Closes the panel when the system closes its dialogs for the home key, the recent apps or a
 * dream (kind 19). Other reasons leave it open.
 */
public final class CloseDialogsCallback {
    public final int kind;
    public final QsPanelController panel;

    public CloseDialogsCallback(int kind, QsPanelController panel) {
        this.kind = kind;
        this.panel = panel;
    }

    public void onCloseSystemDialogs(String reason) {
        // The literals come first in equals, so a null reason matches nothing and leaves the panel
        // open.
        if ("homekey".equals(reason) || "recentapps".equals(reason) || "dream".equals(reason)) {
            panel.closePanel();
        }
    }
}
