package unnamed;

import android.view.View;

public final class ShowAlarmsClickListener implements View.OnClickListener {
    public final QuickSettingsPanel2 holder;

    public ShowAlarmsClickListener(QuickSettingsPanel2 quickSettingsPanel2Holder) {
        this.holder = quickSettingsPanel2Holder;
    }

    @Override
    public final void onClick(View v) {
        QuickSettingsPanel2 holder = this.holder;
        // Taps that arrive while the panel is being dragged are ignored.
        if (holder.panelLayout.getPanelState() == PanelState.DRAGGING) {
            return;
        }
        AppUtils.launchActionSafely(holder.context, "android.intent.action.SHOW_ALARMS");
    }
}
