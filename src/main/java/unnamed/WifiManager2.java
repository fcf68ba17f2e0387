/*
 * Lazy singleton IconSource. getInstance creates it once on the application context, and its
 * constructor registers a receiver for Wi-Fi state, network and RSSI broadcasts. Every matching
 * broadcast calls refresh, which builds an IconEvent from the WifiManager and hands it to the
 * inherited updateState.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.evrelix.miui.R;

/**
 * Shared Wi-Fi state source for the status bar's Wi-Fi icon: follows the Wi-Fi state, connection
 * and signal broadcasts and tells its IconListeners the icon for the signal level and whether Wi-Fi
 * is on. One instance per process, on the application context.
 */
public final class WifiManager2 extends IconSource {
    /**
     * Null until the first getInstance call.
     */
    public static WifiManager2 instance;

    /** Signal level icons, 0 to 4 bars. */
    public static final int[] LEVEL_ICONS = {
            R.drawable.ic_signal_wifi_0_bar,
            R.drawable.ic_signal_wifi_1_bar,
            R.drawable.ic_signal_wifi_2_bar,
            R.drawable.ic_signal_wifi_3_bar,
            R.drawable.ic_signal_wifi_4_bar
    };

    public final Context context;
    public final WifiManager wifiManager;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's contents are ignored; the state is read again from the WifiManager
            // each time.
            refresh();
        }
    };

    public WifiManager2(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(context, receiver, filter);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static WifiManager2 getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the singleton and its receiver are not tied to
            // any activity.
            instance = new WifiManager2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The icon for the current signal (no bars while not connected) and whether Wi-Fi is on.
     */
    public final IconEvent getCurrentState() {
        // A missing Wi-Fi system service counts as Wi-Fi off.
        boolean enabled = wifiManager != null && wifiManager.isWifiEnabled();
        int level = 0;
        if (enabled) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // A network id of -1 means no configured network is connected, so the level stays 0.
            if (info != null && info.getNetworkId() != -1) {
                // With LEVEL_ICONS.length (5) levels the RSSI maps to 0..4, an index into the icon
                // array; a strong signal gives 4 and the four-bar icon.
                level = WifiManager.calculateSignalLevel(info.getRssi(), LEVEL_ICONS.length);
            }
        }
        IconEvent event = new IconEvent();
        // Wi-Fi that is off still gets the zero-bar icon; only active false tells it apart from a
        // connection with no bars.
        event.drawable = context.getDrawable(LEVEL_ICONS[level]);
        event.active = enabled;
        return event;
    }

    @Override
    public void refresh() {
        updateState(getCurrentState());
    }
}
