/*
 * Each instance built with a Context registers one system listener in its constructor, and every
 * such listener calls refresh. refresh reads the current state for the instance's kind into a new
 * IconEvent and passes it to updateState for the IconListeners. getInstance fills only the
 * rotation field of the four statics. Any kind other than 9, 10 and 12 takes the VPN branch, both
 * in the constructor and in refresh.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.evrelix.miui.R;

/**
 * Process-wide system state by kind, told to IconListeners as an icon and an on flag: 9 the next
 * alarm (on while one is set), 10 auto-rotation (on while the screen rotates by itself), 11 VPN
 * (on while a VPN network exists), 12 data saver (on while background data is restricted; switched
 * by handleClick). Each follows its system changes from construction on. The
 * (kind, flag) form only holds a receiver with its filter, context and callback for its owner.
 */
public final class DisplayStateManager extends IconSource {
    /**
     * Shared per-kind instances, null until something assigns them.
     */
    public static DisplayStateManager alarmInstance;
    public static DisplayStateManager rotateInstance;
    public static DisplayStateManager vpnInstance;
    public static DisplayStateManager dataSaverInstance;

    public final int kind;
    /**
     * The Context of the context-built form, stored as Object; isDataSaverOn, launch and refresh
     * cast it back, so they fail on an instance built without one.
     */
    public Object context;
    public Object payload;
    public Object callback;
    public Object receiver;
    /**
     * Looked up for kind 10 only and left null otherwise.
     */
    public WindowManager windowManager;

    public DisplayStateManager(int kind, boolean flag) {
        this.kind = kind;
    }

    public DisplayStateManager(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        // Main-thread handler: the rotation observer receives onChange on it, and the network
        // callbacks post refresh to it.
        Handler handler = new Handler(Looper.getMainLooper());
        switch (kind) {
            case 9:
            // Alarm and data saver changes both arrive as broadcasts, so they share one receiver
            // and differ only in the action the filter matches.
            case 12: {
                BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        refresh();
                    }
                };
                this.receiver = alarmReceiver;
                IntentFilter filter = new IntentFilter(kind == 9
                        ? AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED
                        : ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);
                // From API 33 the receiver is registered through ReceiverCompat; older versions
                // use the plain call.
                if (VersionUtil.isAtLeast(33)) {
                    ReceiverCompat.register(context, alarmReceiver, filter);
                } else {
                    context.registerReceiver(alarmReceiver, filter);
                }
                // Without this return the switch would fall through into case 10 and also register
                // a rotation observer.
                return;
            }
            case 10:
                this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // notifyForDescendants is false, so only this exact setting's URI reports changes.
                context.getContentResolver().registerContentObserver(
                        Settings.System.getUriFor("accelerometer_rotation"), false, new ContentObserver(handler) {
                            @Override
                            public void onChange(boolean selfChange) {
                                refresh();
                            }
                        });
                return;
            default: {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // ConnectivityManager calls these on its own thread, so refresh is posted
                        // to the main thread.
                        handler.post(DisplayStateManager.this::refresh);
                    }

                    @Override
                    public void onLost(Network network) {
                        handler.post(DisplayStateManager.this::refresh);
                    }
                };
                this.callback = networkCallback;
                // A failed registration is only logged; the instance then gets no network updates,
                // but a direct refresh still works.
                try {
                    manager.registerDefaultNetworkCallback(networkCallback);
                } catch (RuntimeException e) {
                    ErrorLogger.logException(e);
                }
            }
        }
    }

    /**
     * The auto-rotation state, built once with the application context.
     */
    public static DisplayStateManager getInstance(Context context) {
        if (rotateInstance == null) {
            // Keeping the application context means the static field does not hold the caller,
            // such as an activity.
            rotateInstance = new DisplayStateManager(context.getApplicationContext(), 10);
        }
        return rotateInstance;
    }

    public void unregisterListener(IconListener listener) {
        removeListener(listener);
    }

    public boolean isDataSaverOn() {
        ConnectivityManager manager = (ConnectivityManager) ((Context) context).getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only ENABLED counts as on; the allow-listed and disabled statuses both read as off.
        return manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * Switches data saver through the root shell (apps can't); where that fails, the data saver
     * settings open instead.
     */
    public void handleClick() {
        // The state is read on the calling thread before the task starts, and the command sets its
        // opposite: with data saver on, the shell gets restrict-background false.
        boolean on = isDataSaverOn();
        AsyncTask.execute(() -> {
            // Concatenating the boolean writes true or false. Both outcomes post back to the main
            // thread, where refresh loads drawables and launch starts an activity.
            if (RootShell.run("cmd netpolicy set restrict-background " + !on + "\n ")) {
                new Handler(Looper.getMainLooper()).post(this::refresh);
            } else {
                new Handler(Looper.getMainLooper()).post(this::launch);
            }
        });
    }

    public void launch() {
        AppUtils.launchActionSafely((Context) context, "android.settings.DATA_SAVER_SETTINGS");
    }

    @Override
    public void refresh() {
        Context context = (Context) this.context;
        IconEvent event = new IconEvent();
        switch (kind) {
            case 9: {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                event.drawable = context.getDrawable(R.drawable.ic_alarm);
                // A null AlarmManager counts as no alarm.
                event.active = alarmManager != null && alarmManager.getNextAlarmClock() != null;
                break;
            }
            case 12: {
                boolean saving = isDataSaverOn();
                // Only this kind swaps its drawable with the state; the other kinds keep one icon
                // and change only active.
                event.drawable = context.getDrawable(saving ? R.drawable.ic_data_saver : R.drawable.ic_data_saver_off);
                event.active = saving;
                break;
            }
            case 10:
                event.drawable = context.getDrawable(R.drawable.ic_rotate_auto);
                // Only the value 1 counts as on.
                event.active = AppUtils.getSystemSettingInt(context, "accelerometer_rotation") == 1;
                break;
            default: {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean vpn = false;
                // Every network is scanned, not just the default one, so any VPN sets the flag;
                // with no networks the flag stays false.
                for (Network network : manager.getAllNetworks()) {
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                    // A network lost after the list was taken gives null capabilities and is
                    // skipped.
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        vpn = true;
                    }
                }
                event.drawable = context.getDrawable(R.drawable.ic_vpn_key);
                event.active = vpn;
            }
        }
        updateState(event);
    }
}
