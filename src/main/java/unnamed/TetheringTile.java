/*
 * Serves quick-settings state for four tile kinds through one shared instance per kind: type 0
 * reads the airplane-mode setting, 1 supplies a cast icon, 2 reads Wi-Fi hotspot state, and 3
 * reads the location mode. Callers get an instance from getInstance and register a callback
 * matching its type. Each registration or notifyListeners call pushes fresh state to every
 * registered callback under the list's lock. The hotspot kind can also be toggled through
 * reflective calls into ConnectivityManager and its hidden service, or send the user to the
 * tethering settings screen.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.ResultReceiver;
import android.provider.Settings;

import com.evrelix.miui.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TetheringTile {
    public static TetheringTile hotspotInstance;
    public static TetheringTile castInstance;
    public static TetheringTile locationInstance;
    public static TetheringTile airplaneInstance;
    public final int type;
    /**
     * Holds callbacks whose class depends on type; notifyListeners casts them unchecked, so a
     * callback of the wrong kind fails with ClassCastException when notified.
     */
    public final CopyOnWriteArrayList listeners;
    public final Context context;

    public TetheringTile(Context context, int type) {
        this.type = type;
        // Every branch does the same thing; type only matters later, in notifyListeners.
        switch (type) {
            case 1:
                this.listeners = new CopyOnWriteArrayList();
                this.context = context;
                return;
            case 2:
                this.listeners = new CopyOnWriteArrayList();
                this.context = context;
                return;
            case 3:
                this.listeners = new CopyOnWriteArrayList();
                this.context = context;
                return;
            default:
                this.listeners = new CopyOnWriteArrayList();
                this.context = context;
                return;
        }
    }

    /**
     * The shared instance for the type, built once with the application context.
     */
    public static TetheringTile getInstance(Context context, int type) {
        // Any type other than 0, 1 or 2 maps to the location instance built with type 3, so
        // getInstance(ctx, 7) returns it. The application context keeps the shared instance from
        // holding an activity.
        switch (type) {
            case 0:
                if (airplaneInstance == null) airplaneInstance = new TetheringTile(context.getApplicationContext(), 0);
                return airplaneInstance;
            case 1:
                if (castInstance == null) castInstance = new TetheringTile(context.getApplicationContext(), 1);
                return castInstance;
            case 2:
                if (hotspotInstance == null) hotspotInstance = new TetheringTile(context.getApplicationContext(), 2);
                return hotspotInstance;
            default:
                if (locationInstance == null) locationInstance = new TetheringTile(context.getApplicationContext(), 3);
                return locationInstance;
        }
    }

    /**
     * The listener must be the callback type of this instance's type; every listener then gets the
     * current state.
     */
    public void addListener(Object listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
        // Runs after the lock is released; notifyListeners takes the lock again itself.
        notifyListeners();
    }

    public void removeListener(Object listener) {
        // Removal sends no notification.
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Starts tethering through the hidden IConnectivityManager API, falling back to the
     * variant that also takes a calling package.
     */
    public static boolean startTetheringReflect(Object obj) {
        // First signature tried: startTethering(int, ResultReceiver, boolean), with type 0, the
        // Wi-Fi tethering type.
        Class[] params = new Class[3];
        params[0] = Integer.TYPE;
        params[1] = ResultReceiver.class;
        params[2] = Boolean.TYPE;
        Integer tetheringType = 0;
        Class classPath;

        try {
            classPath = Class.forName("android.net.IConnectivityManager");
        } catch (ClassNotFoundException errnotfound) {
            // Without the interface class neither variant can be tried, so this fails without
            // logging.
            return false;
        }

        // A receiver with no handler; the result it would receive is not read.
        ResultReceiver receiverNull = new ResultReceiver(null);

        try {
            Method constructorMethod = classPath.getDeclaredMethod("startTethering", params);
            constructorMethod.invoke(obj, tetheringType, receiverNull, false);
            return true;
        } catch (Exception errneg) {
            errneg.printStackTrace();

            try {
                // Fallback signature adds a String calling package; either invoke returning
                // normally counts as success.
                Method constructorMethod2 = classPath.getDeclaredMethod("startTethering", Integer.TYPE, ResultReceiver.class, Boolean.TYPE, String.class);
                constructorMethod2.invoke(obj, tetheringType, receiverNull, false, "com.example.miui");
                return true;
            } catch (Exception errPos) {
                errPos.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        boolean boolFalse = false;

        try {
            int ex = 0;

            try {
                // A missing setting yields the default 0, and a failed read prints the trace and
                // keeps 0.
                ex = Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0);
            } catch (Exception errneg2) {
                errneg2.printStackTrace();
            }

            // Only 1 counts as on; for example a value of 2 returns false.
            if (ex == 1) {
                boolFalse = true;
            }
        } catch (Exception errneg3) {
            errneg3.printStackTrace();
        }

        return boolFalse;
    }

    public boolean isWifiApEnabled() {
        try {
            WifiManager manager = (WifiManager) this.context.getApplicationContext().getSystemService("wifi");
            // Scans declared methods by name and invokes the first match; if none matches, or the
            // call throws, the result is false.
            for (Method method : manager.getClass().getDeclaredMethods()) {
                if (method.getName().equals("isWifiApEnabled")) {
                    return (Boolean) method.invoke(manager);
                }
            }
        } catch (Exception errneg) {
            ErrorLogger.report(errneg);
        }

        return false;
    }

    /**
     * Builds the type's state once, then hands it to each callback while holding the list's lock.
     */
    public final void notifyListeners() {
        int type = this.type;
        boolean enabled = false;
        switch (type) {
            case 0: {
                boolean airplaneOn = isAirplaneModeOn(this.context);
                TileState state = new TileState();
                state.icon = this.context.getDrawable(R.drawable.ic_airplanemode);
                state.enabled = airplaneOn;
                synchronized (this.listeners) {
                    for (AirplaneModeCallback callback : (CopyOnWriteArrayList<AirplaneModeCallback>) this.listeners) {
                        callback.onStateChanged(state);
                    }
                }
                return;
            }

            case 1: {
                Drawable castIcon = this.context.getDrawable(R.drawable.ic_cast);
                synchronized (this.listeners) {
                    for (CastToggleCallback callback : (CopyOnWriteArrayList<CastToggleCallback>) this.listeners) {
                        // No setting is read for the cast kind: each callback's tile just gets the
                        // cast icon with false.
                        callback.tile.updateIcon(castIcon, false);
                    }
                }
                return;
            }

            case 2: {
                boolean wifiApEnabled = isWifiApEnabled();
                TileState state = new TileState();
                state.icon = this.context.getDrawable(R.drawable.ic_wifi_tethering);
                state.enabled = wifiApEnabled;
                synchronized (this.listeners) {
                    for (HotspotCallback callback : (CopyOnWriteArrayList<HotspotCallback>) this.listeners) {
                        callback.onStateChanged(state);
                    }
                }
                return;
            }

            default: {
                String label = "";
                int mode;

                try {
                    mode = Settings.Secure.getInt(this.context.getContentResolver(), "location_mode");
                } catch (Settings.SettingNotFoundException errSettingNotFound) {
                    ErrorLogger.report(errSettingNotFound);
                    // A missing location_mode is reported and treated as 0, which shows the tile
                    // as off.
                    mode = 0;
                }

                // Mode 0 gives the plain label with selected false, and modes 1, 2 and 3 give
                // specific labels with selected true. Any other nonzero mode is selected with an
                // empty label.
                if (mode == 0) {
                    label = this.context.getString(R.string.tile_label_location);
                } else {
                    enabled = true;
                    if (mode == 1) {
                        label = this.context.getString(R.string.qs_location_gps);
                    } else if (mode == 2) {
                        label = this.context.getString(R.string.qs_location_network);
                    } else if (mode == 3) {
                        label = this.context.getString(R.string.qs_location_high_accuracy);
                    }
                }

                IconPackItem outgoingCall = new IconPackItem();
                outgoingCall.label = label;
                outgoingCall.icon = this.context.getDrawable(R.drawable.ic_location_on);
                outgoingCall.selected = enabled;
                synchronized (this.listeners) {
                    for (ActionCallback callback : (CopyOnWriteArrayList<ActionCallback>) this.listeners) {
                        callback.onAction(outgoingCall);
                    }
                }
                return;
            }
        }
    }

    public void openTetherSettings() {
        ComponentName type = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        Intent component = new Intent().setComponent(type);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because context is the application
        // context when built by getInstance.
        int flags = 268435456;
        component.setFlags(flags);
        AppHelper.launchActivityFromIntent(this.context, component);
    }

    public boolean toggleTethering() {
        // Current hotspot state picks the direction: off starts tethering, on stops it.
        boolean bWifiApEnabled = isWifiApEnabled();

        try {
            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService("connectivity");
            if (!bWifiApEnabled) {
                // Reads ConnectivityManager's private mService field to get the service object the
                // start call is invoked on.
                Field declaredField = ConnectivityManager.class.getDeclaredField("mService");
                declaredField.setAccessible(true);
                return startTetheringReflect(declaredField.get(manager));
            }
            Class[] params = {Integer.TYPE};
            Method constructorMethod = ConnectivityManager.class.getDeclaredMethod("stopTethering", params);
            // Stops Wi-Fi tethering, type 0, on the manager itself; any reflection failure in
            // either direction returns false.
            constructorMethod.invoke(manager, 0);
            return true;
        } catch (Exception errneg) {
            errneg.printStackTrace();
            return false;
        }
    }
}
