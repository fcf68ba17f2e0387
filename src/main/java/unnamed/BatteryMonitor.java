/*
 * Tracks charging state and battery level, picks a matching drawable and pushes an IconEvent to
 * every registered IconUpdateListener. getInstance builds the shared tracker once and registers a
 * battery-changed receiver. addListener, removeListener and update then work on the copy-on-write
 * listener list held in owner. An instance made with the two-argument constructor is instead a
 * lazily loaded string setting kept in value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.evrelix.miui.R;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * The fields serve different roles depending on the constructor used:
 * battery tracking (listeners, context, battery manager, charging flag),
 * or a cached string setting (store, key, cached value, loaded flag).
 */
public final class BatteryMonitor {
    public boolean flag;
    public Object resource;
    public Object value;
    public static BatteryMonitor instance;
    public Object owner;

    /**
     * Settings role: owner is the store and resource the preference key. A null key fails at once
     * through requireNonNull.
     */
    public BatteryMonitor(SettingsStore settingsStore, String str) {
        this.owner = settingsStore;
        java.util.Objects.requireNonNull(str);
        this.resource = str;
    }

    public BatteryMonitor() {
    }

    /**
     * Builds the tracker on the first call only and stores the application context rather than the
     * caller's. Later calls ignore their argument and return the same object.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            BatteryMonitor batteryMonitor = new BatteryMonitor();
            batteryMonitor.flag = false;
            batteryMonitor.owner = new CopyOnWriteArrayList();
            instance = batteryMonitor;
            batteryMonitor.resource = applicationContext;
            batteryMonitor.value = (BatteryManager) applicationContext.getSystemService("batterymanager");
            SystemIconReceiver batteryReceiver = new SystemIconReceiver(8, batteryMonitor);
            // The battery-changed broadcast is sticky, so registering returns its latest Intent,
            // which seeds the charging flag before any change arrives. API 33 and above register
            // through ReceiverCompat.
            Intent registerReceiver = Build.VERSION.SDK_INT >= 33 ? ReceiverCompat.register(applicationContext, batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) : applicationContext.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (registerReceiver != null) {
                int intExtra = registerReceiver.getIntExtra("plugged", -1);
                // A plugged extra of 1, 2 or 4 counts as charging. Any other value, the -1
                // default, or a null Intent leaves the flag false. Each branch calls update, but
                // no listener can be in the new list yet.
                if (intExtra == 1 || intExtra == 2 || intExtra == 4) {
                    batteryMonitor.flag = true;
                    batteryMonitor.update();
                } else {
                    batteryMonitor.flag = false;
                    batteryMonitor.update();
                }
            } else {
                batteryMonitor.flag = false;
                batteryMonitor.update();
            }
            instance = batteryMonitor;
        }
        return instance;
    }

    /**
     * Runs update after adding, so the new listener gets the current level at once. Listeners
     * added earlier are notified again as well.
     */
    public final void addListener(IconUpdateListener iconUpdateListener) {
        synchronized (this.owner) {
            ((CopyOnWriteArrayList) this.owner).add(iconUpdateListener);
        }
        update();
    }

    /**
     * Listeners are called in list order on the caller's thread. The copy-on-write iterator walks
     * a snapshot, so a listener may remove itself during the loop.
     */
    public final void notifyListeners(IconEvent iconEvent) {
        synchronized (this.owner) {
            Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
            while (it.hasNext()) {
                ((IconUpdateListener) it.next()).onIconUpdate(iconEvent);
            }
        }
    }

    /**
     * Power-save mode overrides the level. Otherwise the first bound above the level picks the
     * bucket, and the charging flag picks the charging variant. For example, 55 while charging is
     * below 60 but not below 50, giving ic_battery_charging_60. 95, or the default 100, gives the
     * full icon.
     */
    public final int getBatteryIconResource(int i2) {
        if (isPowerSaveMode()) {
            return R.drawable.ic_battery_saver;
        }
        if (i2 < 20) {
            return this.flag ? R.drawable.ic_battery_charging_20 : R.drawable.ic_battery_20;
        }
        if (i2 < 30) {
            return this.flag ? R.drawable.ic_battery_charging_30 : R.drawable.ic_battery_30;
        }
        if (i2 < 50) {
            return this.flag ? R.drawable.ic_battery_charging_50 : R.drawable.ic_battery_50;
        }
        if (i2 < 60) {
            return this.flag ? R.drawable.ic_battery_charging_60 : R.drawable.ic_battery_60;
        }
        if (i2 < 80) {
            return this.flag ? R.drawable.ic_battery_charging_80 : R.drawable.ic_battery_80;
        }
        if (i2 < 90) {
            return this.flag ? R.drawable.ic_battery_charging_90 : R.drawable.ic_battery_90;
        }
        return this.flag ? R.drawable.ic_battery_charging_full : R.drawable.ic_battery_full;
    }

    /**
     * A RuntimeException from the power service is logged and reported as not in power-save mode.
     */
    public final boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) ((Context) this.resource).getSystemService("power");
        try {
            return powerManager.isPowerSaveMode();
        } catch (RuntimeException e2) {
            ErrorLogger.log(e2);
            return false;
        }
    }

    /**
     * The icon thresholds treat the property as a percentage. If the manager is null, the
     * NullPointerException is printed and 100 is kept, so listeners see a full battery.
     */
    public final void update() {
        int i2 = 100;
        try {
            i2 = ((BatteryManager) this.value).getIntProperty(4);
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        notifyListeners(new IconEvent(this, i2, getBatteryIconResource(i2), isPowerSaveMode()));
    }

    public final void removeListener(IconUpdateListener iconUpdateListener) {
        synchronized (this.owner) {
            ((CopyOnWriteArrayList) this.owner).remove(iconUpdateListener);
        }
        // Once the last listener is removed, the charging flag is reset to false.
        if (((CopyOnWriteArrayList) this.owner).size() == 0) {
            this.flag = false;
        }
    }

    /**
     * Here flag marks the preference as loaded, so the store is read only once. A missing key
     * caches null, and later calls return the cached value even if the preference changes
     * elsewhere.
     */
    public final String getStoredValue() {
        if (!this.flag) {
            this.flag = true;
            this.value = ((SettingsStore) this.owner).getPreferences().getString((String) this.resource, null);
        }
        return (String) this.value;
    }

    /**
     * apply queues the write and the cache is updated at once. flag is left unchanged, so if
     * nothing was loaded yet, the next getStoredValue still reads the store.
     */
    public final void setStoredValue(String str) {
        SharedPreferences.Editor edit = ((SettingsStore) this.owner).getPreferences().edit();
        edit.putString((String) this.resource, str);
        edit.apply();
        this.value = str;
    }
}
