/*
 * Click handler that only sends a broadcast action. The panel is used just for its context, and
 * the dismissal happens wherever that action is received.
 */
package unnamed;

import android.view.View;

/**
 * The clear button asks the notification listener to dismiss every clearable notification.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final QsPanelController panel;

    public ClearClickListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        AppHelper.sendBroadcastAction(panel.context, "com.example.miui.CLEAR_ALL_NOTIFICATIONS");
    }
}
