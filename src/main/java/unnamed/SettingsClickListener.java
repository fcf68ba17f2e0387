/*
 * Reads the sliding panel's state at the moment of the tap and hands the settings action to
 * AppHelper.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;

/**
 * The header's gear button opens the system settings; the panel closes as they start.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final QsPanelController panel;

    public SettingsClickListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // While the panel is being dragged the tap is dropped; in any other state settings open.
        if (panel.slidingPanel.getPanelState() == PanelState.DRAGGING) {
            return;
        }
        AppHelper.launchActivityAction(panel.context, Settings.ACTION_SETTINGS);
    }
}
