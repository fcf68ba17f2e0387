/*
 * Click listener that opens the system alarms screen through the holder's context, unless the
 * holder's sliding panel is being dragged.
 */
package unnamed;

import android.view.View;

public final class ShowAlarmsClickListener implements View.OnClickListener {
    public final QsPanelController holder;

    public ShowAlarmsClickListener(QsPanelController quickSettingsPanel2Holder) {
        this.holder = quickSettingsPanel2Holder;
    }

    @Override
    public final void onClick(View v) {
        QsPanelController holder = this.holder;
        // A click while the panel is in the DRAGGING state is dropped. Any other state launches
        // the alarms action.
        if (holder.slidingPanel.getPanelState() == PanelState.DRAGGING) {
            return;
        }
        AppUtils.launchActionSafely(holder.context, "android.intent.action.SHOW_ALARMS");
    }
}
