/*
 * Handles a tap on the panel header's account button by launching MainActivity through AppHelper.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.MainActivity;

/**
 * The header's person button opens the app; the panel closes as the activity starts.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final QsPanelController panel;

    public AccountClickListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // A tap made while the sliding panel is being dragged is ignored, so a drag that starts on
        // the button does not open the app.
        if (panel.slidingPanel.getPanelState() == PanelState.DRAGGING) {
            return;
        }
        AppHelper.launchActivityFromIntent(panel.context, new Intent(panel.context, MainActivity.class));
    }
}
