/*
 * On a click, starts the tile customisation screen from the panel's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * The header's edit button opens the tile editor; the panel closes as the activity starts.
 */
public final class EditClickListener implements View.OnClickListener {
    public final QsPanelController panel;

    public EditClickListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // A tap while the sliding panel is being dragged is ignored, so a drag that passes over
        // the button does not open the editor.
        if (panel.slidingPanel.getPanelState() == PanelState.DRAGGING) {
            return;
        }
        AppHelper.launchActivityFromIntent(panel.context, new Intent(panel.context, CustomiseTilesActivity.class));
    }
}
