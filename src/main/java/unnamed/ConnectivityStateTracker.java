/*
 * Tracks two system toggles, airplane mode and Wi-Fi hotspot tethering, in one class whose mode
 * picks the behaviour: 0 means airplane and any other value means tethering. Each mode has its own
 * lazily created singleton holding the application context and a listener list. Adding a listener
 * at once pushes the current state to every registered listener, and each notification builds a
 * fresh state. Hotspot state is read and changed by reflection on platform methods, and those
 * calls report failure as false instead of throwing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.ResultReceiver;
import android.provider.Settings;

import com.evrelix.miui.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectivityStateTracker {
    /**
     * Must hold only listeners matching the mode, because notification casts each element to that
     * listener type.
     */
    public final CopyOnWriteArrayList listeners;
    public static ConnectivityStateTracker instanceAirplane;
    public static ConnectivityStateTracker instanceTethering;

    public final Context context;
    public final int mode;

    public ConnectivityStateTracker(Context context, int mode) {
        this.mode = mode;
        listeners = new CopyOnWriteArrayList();
        this.context = context;
    }

    /**
     * Reads the global airplane_mode_on setting, treating a missing value as 0. Only the value 1
     * counts as on, and any exception gives false.
     */
    public static boolean isAirplaneModeOn(Context context) {
        boolean on;
        try {
            on = false;
            try {
                on = Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return on;
    }

    /**
     * Keeps the application context rather than the caller's, so the shared instance does not hold
     * on to an activity.
     */
    public static ConnectivityStateTracker getAirplaneInstance(Context context) {
        if (instanceAirplane == null)
            instanceAirplane = new ConnectivityStateTracker(context.getApplicationContext(), 0);
        return instanceAirplane;
    }

    public static ConnectivityStateTracker getTetheringInstance(Context context) {
        if (instanceTethering == null)
            instanceTethering = new ConnectivityStateTracker(context.getApplicationContext(), 1);
        return instanceTethering;
    }

    /**
     * Tries the three-argument startTethering first and, if it throws, the four-argument form that
     * adds a package name. A true result means an invocation returned, not that the hotspot
     * started. A missing interface class gives false at once.
     */
    public static boolean startTetheringReflectively(Object connectivityManager) {
        Class ConnectivityManagerClass;
        try {
            ConnectivityManagerClass = Class.forName("android.net.IConnectivityManager");
        } catch (ClassNotFoundException e) {
            return false;
        }

        // Created with a null handler, and shared by both attempts.
        ResultReceiver resultReceiver = new ResultReceiver(null);
        try {
            Method m = ConnectivityManagerClass.getDeclaredMethod("startTethering", new Class[]{int.class, ResultReceiver.class, boolean.class});
            m.invoke(connectivityManager, new Object[]{0, resultReceiver, false});

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the overload that also takes a package name
            try {
                Method m = ConnectivityManagerClass.getDeclaredMethod("startTethering", new Class[]{int.class, ResultReceiver.class, boolean.class, String.class});
                m.invoke(connectivityManager, new Object[]{0, resultReceiver, false, "com.example.miui"});

                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Reads the setting once and gives the same state object to every listener.
     */
    private void notifyAirplaneListeners() {
        boolean isOn = isAirplaneModeOn(context);
        ConnectivityState state = new ConnectivityState();
        state.icon = context.getDrawable(R.drawable.ic_airplanemode);
        state.enabled = isOn;

        synchronized (listeners) {
            for(AirplaneListener l : (CopyOnWriteArrayList<AirplaneListener>) listeners) {
                l.onStateChanged(state);
            }
        }
    }

    /**
     * Mode 0 sends airplane state; every other mode sends hotspot state with the tethering icon.
     */
    public final void notifyListeners() {
        switch (mode) {
            case 0:
                notifyAirplaneListeners();
                break;

            default:
                boolean isOn = isWifiApEnabled();
                ConnectivityState state = new ConnectivityState();
                state.icon = context.getDrawable(R.drawable.ic_wifi_tethering);
                state.enabled = isOn;

                synchronized (listeners) {
                    for(TetherListener l : (CopyOnWriteArrayList<TetherListener>) listeners) {
                        l.onStateChanged(state);
                    }
                }
                break;
        }
    }

    /**
     * Registering notifies all listeners, not just the new one, so the new listener gets the
     * current state right away.
     */
    public void addAirplaneListener(AirplaneListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }

        notifyListeners();
    }

    public void addTetherListener(TetherListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }

        notifyListeners();
    }

    /**
     * Finds isWifiApEnabled among WifiManager's declared methods by name and invokes the first
     * match. No match, or any failure (which goes to CrashReporter), gives false.
     */
    public boolean isWifiApEnabled() {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            for (Method method : manager.getClass().getDeclaredMethods()) {
                if (method.getName().equals("isWifiApEnabled")) {
                    return (boolean) method.invoke(manager);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application context, not
     * an activity.
     */
    public void openTetherSettings() {
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.launchIntentSafely(context, intent);
    }

    /**
     * Chooses the direction from the current hotspot state. When it is off, the method passes
     * ConnectivityManager's private mService object to startTetheringReflectively; when it is on,
     * it calls stopTethering for type 0. A true result only means the reflective call returned
     * without throwing.
     */
    public boolean toggleTethering() {
        boolean alreadyTethering = isWifiApEnabled();

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (!alreadyTethering) {
                Field connectivityField = ConnectivityManager.class.getDeclaredField("mService");
                connectivityField.setAccessible(true);

                return startTetheringReflectively(connectivityField.get(connectivityManager));
            } else {
                ConnectivityManager.class.getDeclaredMethod("stopTethering", int.class).invoke(connectivityManager, 0);
                return true;
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removing a listener sends no notification.
     */
    public void removeAirplaneListener(AirplaneListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    public void removeTetherListener(TetherListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
}
