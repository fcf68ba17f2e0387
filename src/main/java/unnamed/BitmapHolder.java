/*
 * Holds one Bluetooth state source per process, built on the application context by getInstance.
 * The constructor registers for adapter state broadcasts, and each broadcast calls refresh.
 * refresh builds a fresh IconEvent with the Bluetooth icon and the on state and passes it to
 * updateState. Toggling runs on a background thread, and listeners learn the result only from the
 * broadcast that follows.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.evrelix.miui.R;

/**
 * Process-wide Bluetooth state, for the Bluetooth tile and the status bar icon: follows the
 * adapter's state broadcasts, tells its IconListeners the icon and whether Bluetooth is on, and
 * switches the radio through RadioToggleTask. adapter is null on a device without Bluetooth.
 */
public final class BitmapHolder extends IconSource {
    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    public static BitmapHolder instance;

    public final Context context;
    public final BluetoothAdapter adapter;
    /**
     * Every state change triggers a refresh, including the TURNING_ON and TURNING_OFF steps.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public BitmapHolder(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager also leaves adapter null, which isEnabled reads as off.
        this.adapter = manager != null ? manager.getAdapter() : null;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (VersionUtil.isAtLeast(33)) {
            ReceiverCompat.register(context, receiver, filter);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static BitmapHolder getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the singleton never holds an activity that
            // was passed in.
            instance = new BitmapHolder(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A radio that is turning on counts as on.
     */
    public boolean isEnabled() {
        if (adapter == null) {
            return false;
        }
        int state = adapter.getState();
        // TURNING_OFF already reads as off, just like OFF.
        return state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_ON;
    }

    @Override
    public void refresh() {
        IconEvent event = new IconEvent();
        // The drawable is loaded anew on each refresh; only active changes with the radio.
        event.drawable = context.getDrawable(R.drawable.ic_bluetooth);
        event.active = isEnabled();
        updateState(event);
    }

    /**
     * Switches the radio off the calling thread; the state broadcast then refreshes the listeners.
     */
    public void setBluetoothEnabled(boolean enabled) {
        AsyncTask.execute(new RadioToggleTask(enabled, 0, this));
    }
}
