/*
 * Tracks cellular signal strength, service state and mobile-data state as a PhoneStateListener and
 * turns them into a SignalState snapshot (icon, operator name, network type, roaming, SIM and
 * airplane flags) sent to every registered listener. One shared instance is built lazily from the
 * application context. Each telephony callback stores its reading, then calls notifyNetworkState,
 * which decides whether cellular is the active data path, and that calls notifySignalState, which
 * builds and dispatches the snapshot. The constructor starts listening, and later registration
 * follows the listener list: it restarts when the first listener arrives and stops when the last
 * one leaves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.evrelix.miui.R;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TelephonyMonitor extends PhoneStateListener {

    /**
     * Copy-on-write list, yet add, remove and dispatch also lock on it, so a dispatch finishes
     * before the list changes.
     */
    public final CopyOnWriteArrayList<TelephonyStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set once by getInstance and never cleared here.
     */
    public static TelephonyMonitor instance = null;

    public final Context context;

    public final TelephonyManager telephonyManager;
    public final ConnectivityManager connectivityManager;
    public final WifiManager2 preferences;
    /**
     * Latest callback values; both stay null until their first callback, and readers fall back to
     * a default.
     */
    public SignalStrength signalStrength = null;
    public ServiceState serviceState = null;


    /**
     * Uses the application context, so the long-lived instance does not keep a caller's Activity
     * reachable.
     */
    public static TelephonyMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new TelephonyMonitor(context.getApplicationContext());
        }

        return instance;
    }


    public TelephonyMonitor(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        preferences = WifiManager2.getInstance(context);

        if (VersionUtil.isAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        }

        // Without the needed phone permission listen throws SecurityException, which is reported;
        // the monitor is still built but gets no callbacks until a later registration succeeds.
        try {
            telephonyManager.listen(this,
                    LISTEN_SIGNAL_STRENGTHS |
                            LISTEN_SERVICE_STATE |
                            LISTEN_USER_MOBILE_DATA_STATE
            );
        } catch (SecurityException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Opens the system data-usage screen by explicit component name; FLAG_ACTIVITY_NEW_TASK is
     * needed when context is not an Activity, such as the application context.
     */
    public static void openDataUsageSettings(Context context) {
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.launchIntentSafely(context, intent);
    }

    public final void addListener(TelephonyStateListener listener) {
        // Registers again only when the list is empty, matching removeListener, which stops
        // listening once the last listener leaves.
        if (listeners.size() == 0) {
            try {
                telephonyManager.listen(this,
                        LISTEN_SIGNAL_STRENGTHS |
                                LISTEN_SERVICE_STATE |
                                LISTEN_USER_MOBILE_DATA_STATE);
            } catch (SecurityException e) {
                CrashReporter.report(e);
            }
        }

        synchronized (listeners) {
            listeners.add(listener);
        }

        // Pushes a snapshot at once, so the new listener need not wait for a telephony change;
        // every existing listener receives it too.
        notifyNetworkState(getSignalLevel(), isMobileDataEnabled());
    }

    public final void removeListener(TelephonyStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }

        // The size is read after the lock is released; while listeners remain, nothing is
        // unregistered.
        if (listeners.size() == 0) {
            try {
                telephonyManager.listen(this, LISTEN_NONE);
            } catch (SecurityException e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * cellularActive is true only when an active network exists, has capabilities, lacks the Wi-Fi
     * transport and isMobileDataEnabled reads true now, whatever the mobileDataEnabled argument
     * says; an active Ethernet network with mobile data on counts as cellular, active Wi-Fi never
     * does.
     */
    public final void notifyNetworkState(int signalLevel, boolean mobileDataEnabled) {
        boolean cellularActive = false;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities actNetCaps = connectivityManager.getNetworkCapabilities(activeNetwork);
            //noinspection ConstantConditions
            if (actNetCaps != null && !actNetCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && isMobileDataEnabled()) {
                cellularActive = true;
            }
        }
        notifySignalState(signalLevel, mobileDataEnabled, cellularActive);
    }

    public final void notifySignalState(int signalLevel, boolean mobileDataEnabled, boolean cellularActive) {
        String operatorName = telephonyManager.getNetworkOperatorName();
        // A null or empty operator name shows the no-service text instead.
        if (operatorName == null || operatorName.isEmpty()) {
            operatorName = context.getString(R.string.no_service);
        }

        // Before any service-state callback the state counts as in service, so the icon follows
        // the signal level.
        int serviceState = this.serviceState == null
                ? ServiceState.STATE_IN_SERVICE
                : this.serviceState.getState();

        int icon;
        switch (serviceState) {
            case ServiceState.STATE_OUT_OF_SERVICE:
                // Out of service splits on the SIM: absent shows the no-SIM icon, any other SIM
                // state the cellular-off icon.
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                    icon = R.drawable.ic_signal_cellular_no_sim;
                } else {
                    icon = R.drawable.ic_signal_cellular_off;
                }
                break;
            case ServiceState.STATE_EMERGENCY_ONLY:
            case ServiceState.STATE_POWER_OFF:
                icon = R.drawable.ic_signal_cellular_off;
                break;
            case ServiceState.STATE_IN_SERVICE:
            default:
                // Levels outside 0 to 4 reach the default label, which falls into the three-bar
                // case, so a level of 7 or -1 shows three bars.
                switch (signalLevel) {
                    case 0: icon = R.drawable.ic_signal_cellular_0_bar; break;
                    case 1: icon = R.drawable.ic_signal_cellular_1_bar; break;
                    case 2: icon = R.drawable.ic_signal_cellular_2_bar; break;
                    default:
                    case 3: icon = R.drawable.ic_signal_cellular_3_bar; break;
                    case 4: icon = R.drawable.ic_signal_cellular_4_bar; break;
                }
                break;
        }

        // Any SIM state other than absent counts as present, including unknown or locked states.
        boolean simPresent = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        boolean airplaneOff = !TetheringTile.isAirplaneModeOn(context);

        String type;
        // Below API 29 the reflection is skipped; from 29 on, a nonzero NR state forces "5G"
        // whatever getNetworkType reports.
        if (VersionUtil.isAtLeast(29) && isNrConnected()) {
            type = "5G";
        } else {
            type = getNetworkType();
        }

        boolean roaming = telephonyManager.isNetworkRoaming();

        // A new snapshot each call, and the same object reaches every listener, so a change one
        // listener makes to it is seen by the rest.
        SignalState signalState = new SignalState();
        signalState.icon = context.getDrawable(icon);
        signalState.operatorName = operatorName;
        signalState.mobileDataEnabled = mobileDataEnabled;
        signalState.simPresent = simPresent;
        signalState.airplaneOff = airplaneOff;
        signalState.networkType = type;
        signalState.roaming = roaming;
        signalState.cellularActive = cellularActive;

        synchronized (listeners) {
            // Listeners run on the thread that triggered the notification, while the lock is held.
            for (TelephonyStateListener l : listeners) {
                l.onStateChanged(signalState);
            }
        }
    }

    /**
     * Maps the platform network type to a short label; unlisted types, such as unknown, and the -1
     * used after a SecurityException give null. Examples: HSPAP gives "H+", GSM gives "E", IWLAN
     * gives "4G".
     */
    private String getNetworkType() {
        int type;
        String typeText = null;

        try {
            type = telephonyManager.getNetworkType();
        } catch (SecurityException e) {
            type = -1;
            ErrorLogger.log(e);
        }

        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS: typeText = "G"; break;
            case TelephonyManager.NETWORK_TYPE_EDGE: typeText = "E"; break;
            case TelephonyManager.NETWORK_TYPE_GSM: typeText = "E"; break;
            case TelephonyManager.NETWORK_TYPE_UMTS: typeText = "3G"; break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: typeText = "3G"; break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A: typeText = "3G"; break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B: typeText = "3G"; break;
            case TelephonyManager.NETWORK_TYPE_EHRPD: typeText = "3G"; break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: typeText = "3G"; break;
            case TelephonyManager.NETWORK_TYPE_CDMA: typeText = "2G"; break;
            case TelephonyManager.NETWORK_TYPE_1xRTT: typeText = "2G"; break;
            case TelephonyManager.NETWORK_TYPE_IDEN: typeText = "2G"; break;
            case TelephonyManager.NETWORK_TYPE_HSDPA: typeText = "H"; break;
            case TelephonyManager.NETWORK_TYPE_HSPA: typeText = "H"; break;
            case TelephonyManager.NETWORK_TYPE_LTE: typeText = "LTE"; break;
            case TelephonyManager.NETWORK_TYPE_HSPAP: typeText = "H+"; break;
            case TelephonyManager.NETWORK_TYPE_IWLAN: typeText = "4G"; break;
            case TelephonyManager.NETWORK_TYPE_NR: typeText = "5G"; break;
        }

        return typeText;
    }

    /**
     * From API P the level is read live from TelephonyManager, while earlier versions use the last
     * callback value; a null strength or a SecurityException yields 3, the same three-bar default
     * used for the icon.
     */
    public final int getSignalLevel() {
        int signalLevel;

        if (VersionUtil.isAtLeast(Build.VERSION_CODES.P)) {
            SignalStrength ss = telephonyManager.getSignalStrength();
            if (ss == null) {
                signalLevel = 3;
            } else {
                try {
                    signalLevel = ss.getLevel();
                } catch (SecurityException e) {
                    signalLevel = 3;
                }
            }
        } else {
            if (signalStrength == null) {
                signalLevel = 3;
            } else {
                try {
                    signalLevel = signalStrength.getLevel();
                } catch (SecurityException e) {
                    signalLevel = 3;
                }
            }
        }

        return signalLevel;
    }

    // Reads the hidden NR state of the last service state by reflection
    private boolean isNrConnected() {
        ServiceState state = serviceState;
        if (state == null) {
            return false;
        }

        // Any failure, such as a missing method or a null result failing the Integer unboxing, is
        // reported and leaves nrState at 0, meaning not connected.
        int nrState = 0;
        try {
            Object res = ServiceState.class.getMethod("getNrState").invoke(state);
            nrState = (Integer) res;
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return nrState != 0;
    }

    /**
     * From API O the answer comes from TelephonyManager and is false on any runtime failure,
     * printing a NullPointerException and reporting the rest. Earlier versions answer true only
     * when the SIM is ready and one of mobile_data or mobile_data0 to mobile_data4 equals 1,
     * checked in order; mobile_data 0 and mobile_data1 1 gives true and stops there.
     */
    public final boolean isMobileDataEnabled() {
        Context context = this.context;
        if (VersionUtil.isAtLeast(Build.VERSION_CODES.O)) {
            boolean mobileDataEnabled = false;
            try {
                return telephonyManager.isDataEnabled();
            } catch (NullPointerException e) {
                e.printStackTrace();
                return mobileDataEnabled;
            } catch (RuntimeException e) {
                CrashReporter.report(e);
                return mobileDataEnabled;
            }
        }

        boolean mobileDataEnabled = false;
        try {
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                mobileDataEnabled = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
                if (!mobileDataEnabled) {
                    mobileDataEnabled = Settings.Global.getInt(context.getContentResolver(), "mobile_data0", 0) == 1;
                }
                if (!mobileDataEnabled) {
                    mobileDataEnabled = Settings.Global.getInt(context.getContentResolver(), "mobile_data1", 0) == 1;
                }
                if (!mobileDataEnabled) {
                    mobileDataEnabled = Settings.Global.getInt(context.getContentResolver(), "mobile_data2", 0) == 1;
                }
                if (!mobileDataEnabled) {
                    mobileDataEnabled = Settings.Global.getInt(context.getContentResolver(), "mobile_data3", 0) == 1;
                }
                if (mobileDataEnabled) {
                    return mobileDataEnabled;
                }
                return Settings.Global.getInt(context.getContentResolver(), "mobile_data4", 0) == 1;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        // Stored before notifying, so notifySignalState and isNrConnected see this state and not
        // the previous one.
        this.serviceState = serviceState;
        notifyNetworkState(getSignalLevel(), isMobileDataEnabled());
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Kept for getSignalLevel below API P; the level sent on comes from this callback's own
        // value, with the same fallback of 3.
        this.signalStrength = signalStrength;
        int signalLevel;
        if (signalStrength == null) {
            signalLevel = 3;
        } else {
            try { signalLevel = signalStrength.getLevel(); }
            catch (SecurityException e) { signalLevel = 3; }
        }
        notifyNetworkState(signalLevel, isMobileDataEnabled());
    }

    @Override
    public final void onUserMobileDataStateChanged(boolean enabled) {
        // The delivered flag becomes the snapshot's mobileDataEnabled, while cellularActive still
        // rereads isMobileDataEnabled.
        notifyNetworkState(getSignalLevel(), enabled);
    }
}
