/*
 * Maps each SignalState onto one signal-network status bar icon. It updates the drawable, type
 * text, carrier and roaming parts in turn. SystemIcons then applies visibility under
 * networkIconName.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.StatusBar.Icon.StatusBarIconSignalNetwork;
import com.evrelix.miui.StatusBar.SystemIcons;

/**
 * Mobile network icon of the status bar: signal bars, network type, carrier name and roaming
 * label from the phone state; the cross shows while mobile data is off. Shown while a SIM is in
 * and airplane mode is off.
 */
public final class NetworkIconCallback implements TelephonyStateListener {
    public final SystemIcons icons;
    public final StatusBarIconSignalNetwork icon;

    public NetworkIconCallback(SystemIcons icons, StatusBarIconSignalNetwork icon) {
        this.icons = icons;
        this.icon = icon;
    }

    @Override
    public final void onStateChanged(SignalState state) {
        icon.setIconDrawable(icons.accentColor, state.icon);
        // Without an active cellular connection the type text is cleared instead of keeping an old
        // network type.
        icon.signalText.setText(state.cellularActive ? state.networkType : "");
        icon.setCarrierName(state.operatorName);
        icon.setRoaming(state.roaming);
        icon.crossView.setVisibility(state.mobileDataEnabled ? View.GONE : View.VISIBLE);
        // Visibility is decided last, after every part of the icon has been updated for this
        // state.
        icons.applyIconVisibility(icon, icons.networkIconName, state.simPresent && state.airplaneOff);
    }
}
