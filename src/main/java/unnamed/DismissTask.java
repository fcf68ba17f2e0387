/*
 * When run, dismisses the host's popup only if one exists and is showing, so running it late or
 * twice does nothing.
 */
package unnamed;

/**
 * Closes the host's popup window if it is still showing.
 */
public final class DismissTask implements Runnable {
    public final PopupHost host;

    public DismissTask(PopupHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.popupWindow != null && host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }
    }
}
