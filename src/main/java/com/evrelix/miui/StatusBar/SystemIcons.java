/*
 * Builds a strip of system status icons inside a LinearLayout and keeps each icon tied to a shared
 * state source. init inflates one view per source through createIcon and inserts it with addIcon,
 * which records an IconHolder in iconMap under the icon's preference key. It then attaches a
 * callback, built with this view and that icon, to a shared manager and asks for an immediate
 * update. Setters such as setAccentColor, setTextSize and setIconSize fan out over iconMap.
 * unregisterAll detaches every callback and the broadcast receiver that init attached, so it
 * depends on init having run.
 */
package com.evrelix.miui.StatusBar;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.Icon.StatusBarIconSignalNetwork;
import com.evrelix.miui.StatusBar.Icon.StatusBarIconSignalWifi;
import com.evrelix.miui.StatusBar.Icon.StatusBarIconText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppHelper;
import unnamed.RingerModeManager;
import unnamed.BatteryMonitor;
import unnamed.BitmapHolder;
import unnamed.FeatureFlagHelper;
import unnamed.DisplayStateManager;
import unnamed.IconHolder;
import unnamed.IconUpdateListener2;
import unnamed.LocationIconCallback;
import unnamed.TelephonyMonitor;
import unnamed.NetworkIconCallback;
import unnamed.ReceiverCompat;
import unnamed.StatusBarIconUpdater;
import unnamed.StatusIconUpdater;
import unnamed.SystemIconReceiver;
import unnamed.TetheringTile;
import unnamed.WifiManager2;

/**
 * Child order is reversed from insertion order, because every icon is inserted at index 0.
 */
public class SystemIcons extends LinearLayout {

    /**
     * Holds the last color passed to setAccentColor and is white until then. Nothing else reads it
     * here, so icons added after a setAccentColor call are not tinted until it runs again.
     */
    public int accentColor = Color.WHITE;
    /**
     * Raw map from an icon's key string to its IconHolder, filled only by addIcon. A second put
     * with the same key replaces the holder, but the older view stays in the layout, out of reach
     * of every setter that walks this map.
     */
    public final HashMap iconMap = new HashMap();

    /**
     * Assigned by init before its first addIcon call; addIcon dereferences it, so addIcon cannot
     * run before init.
     */
    public SharedPreferences preferences;
    /**
     * createIcon copies this size into new icons and truncates it to int for setSbIconParams. It
     * stays 0 until setIconSize is called, so icons built by an earlier init start at 0 until
     * setIconSize resizes them.
     */
    public float iconSize;

    /**
     * Set once by init and never cleared, so init runs its body at most once per view, even after
     * unregisterAll.
     */
    public boolean initialized = false;
    public SystemIconReceiver receiver;

    /**
     * Each manager field is paired with the callback field that follows it. unregisterAll removes
     * each callback from the manager it was added to, so reassigning either field after init would
     * leave the original callback attached.
     */
    public BatteryMonitor batteryManager;
    public StatusBarIconUpdater batteryCallback;
    public TelephonyMonitor networkManager;
    public NetworkIconCallback networkCallback;
    public WifiManager2 wifiManager;
    public StatusIconUpdater wifiCallback;
    public TetheringTile airplaneManager;
    public IconUpdateListener2 airplaneCallback;
    public TetheringTile hotspotManager;
    public IconUpdateListener2 hotspotCallback;
    public BitmapHolder bluetoothManager;
    public StatusIconUpdater bluetoothCallback;
    public FeatureFlagHelper nfcManager;
    public StatusIconUpdater nfcCallback;
    public FeatureFlagHelper syncManager;
    public StatusIconUpdater syncCallback;
    public TetheringTile locationManager;
    public LocationIconCallback locationCallback;
    public DisplayStateManager rotateManager;
    public StatusIconUpdater rotateCallback;
    public FeatureFlagHelper dndManager;
    public StatusIconUpdater dndCallback;
    public RingerModeManager soundManager;
    public StatusIconUpdater soundCallback;
    public DisplayStateManager alarmManager;
    public StatusIconUpdater alarmCallback;
    public FeatureFlagHelper headsetManager;
    public StatusIconUpdater headsetCallback;
    public DisplayStateManager vpnManager;
    public StatusIconUpdater vpnCallback;

    /**
     * These localized strings are resolved in init and serve as both iconMap keys and
     * SharedPreferences keys. They are null before init, so the setters that look them up find no
     * holder and do nothing.
     */
    public String batteryIconName;
    public String batteryTextName;
    public String networkIconName;

    public static final int DEFAULT_STATE = 0;

    public SystemIcons(Context context) {
        this(context, null);
    }

    /**
     * Zero for both defStyleAttr and defStyleRes means no default style is applied beyond what
     * attrs supplies.
     */
    public SystemIcons(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        this.context = context;
    }

    /**
     * Requires preferences to be set. The icon's key doubles as its preference key, and its
     * default is used when the preference is absent.
     */
    public final void addIcon(StatusBarIcon icon) {
        // This only hides the icon. A true preference leaves whatever visibility the inflated
        // layout gave it.
        if (!this.preferences.getBoolean(icon.getKey(), icon.getDefaultEnabled())) {
            icon.setVisibility(View.GONE);
        }

        // Inserting at index 0 puts the newest icon first. init adds the battery text and then the
        // battery icon, so the battery icon ends up before its text, and the last icon added by
        // init ends up first of all.
        addView(icon, 0);
        // The cast holds because the view was inflated without a parent. addView therefore assigns
        // this layout's default LinearLayout params.
        LinearLayout.LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        // Gravity changed after the view was attached, so a new layout pass is requested for it to
        // take effect.
        icon.requestLayout();

        String key = icon.getKey();
        // The same preference is read again and stored as a snapshot in the holder.
        // applyIconVisibility combines this value with its own flag, and nothing here updates it
        // if the preference changes later.
        boolean enabled = this.preferences.getBoolean(icon.getKey(), icon.getDefaultEnabled());
        IconHolder iconHolder = new IconHolder();
        iconHolder.icon = icon;
        iconHolder.enabled = enabled;
        this.iconMap.put(key, iconHolder);
    }

    /**
     * Inflates the layout without a root, so the view has no layout params until addIcon attaches
     * it. The layout's root must be a StatusBarIcon subclass for the casts here and in init to
     * hold. The default flag comes from a boolean resource. The size is truncated, so an iconSize
     * of 24.7f passes 24 to setSbIconParams.
     */
    public final StatusBarIcon createIcon(int defaultEnabledRes, int layoutRes, String key) {
        StatusBarIcon statusBarIcon = (StatusBarIcon) inflate(this.context, layoutRes, null);
        boolean defaultEnabled = this.context.getResources().getBoolean(defaultEnabledRes);
        float size = this.iconSize;
        statusBarIcon.key = key;
        statusBarIcon.defaultEnabled = defaultEnabled;
        statusBarIcon.iconSize = size;
        statusBarIcon.setSbIconParams((int) size);
        return statusBarIcon;
    }

    /**
     * Assigned by the constructor. init passes its application context to newly created shared
     * managers, so they do not hold this view's context.
     */
    public final Context context;

    public final void init(SharedPreferences sharedPreferences) {
        if (!this.initialized) {
            // The flag is set before any other work, so a repeated or re-entrant call returns at
            // once even if a later step throws.
            this.initialized = true;

            this.batteryIconName = this.context.getString(R.string.status_bar_icon_battery);
            this.batteryTextName = this.context.getString(R.string.status_bar_icon_battery_text);
            this.networkIconName = this.context.getString(R.string.status_bar_icon_network);

            this.preferences = sharedPreferences;
            // The battery icon and the battery text are two separate views under two keys, and
            // both are driven by one shared updater.
            StatusBarIcon batteryIcon = createIcon(R.bool.default_status_bar_icon_battery, R.layout.status_bar_icon, this.batteryIconName);
            StatusBarIconText batteryText = (StatusBarIconText) createIcon(R.bool.default_status_bar_icon_battery_text, R.layout.status_bar_icon_text, this.batteryTextName);

            this.batteryManager = BatteryMonitor.getInstance(this.context);
            this.batteryCallback = new StatusBarIconUpdater(this, batteryIcon, batteryText);

            // Both battery views are added before the listener is attached. If the listener reacts
            // at once, it can then find their holders in iconMap; applyIconVisibility returns
            // without change for a key it does not know.
            addIcon(batteryText);
            addIcon(batteryIcon);
            this.batteryManager.addListener(this.batteryCallback);

            StatusBarIconSignalNetwork networkIcon = (StatusBarIconSignalNetwork) createIcon(R.bool.default_status_bar_icon_network, R.layout.status_bar_icon_network, this.networkIconName);
            this.networkManager = TelephonyMonitor.getInstance(this.context);
            this.networkCallback = new NetworkIconCallback(this, networkIcon);
            addIcon(networkIcon);
            this.networkManager.addListener(this.networkCallback);

            String wifiName = this.context.getString(R.string.status_bar_icon_wifi);
            StatusBarIconSignalWifi wifiIcon = (StatusBarIconSignalWifi) createIcon(R.bool.default_status_bar_icon_wifi, R.layout.status_bar_icon_wifi, wifiName);
            this.wifiManager = WifiManager2.getInstance(this.context);
            this.wifiCallback = new StatusIconUpdater(this, wifiIcon, wifiName);

            addIcon(wifiIcon);
            WifiManager2 wifi = this.wifiManager;
            StatusIconUpdater wifiIconCallback = this.wifiCallback;
            // Registration takes the listener list's lock, which is the same lock unregisterAll
            // takes when it removes this callback.
            synchronized ((CopyOnWriteArrayList) wifi.listeners) {
                ((CopyOnWriteArrayList) wifi.listeners).add(wifiIconCallback);
            }

            // Pushes the manager's current state right after registration, so the wifi icon does
            // not stay blank until the next change.
            wifi.updateState(wifi.getCurrentState());

            String airplaneName = this.context.getString(R.string.status_bar_icon_airplane_mode);
            StatusBarIcon airplaneIcon = createIcon(R.bool.default_status_bar_icon_airplane_mode, R.layout.status_bar_icon, airplaneName);
            // Reuses the instance kept in a static field and creates it only on first use. Every
            // SystemIcons therefore shares one manager per source, and later views reuse whatever
            // the first one built.
            TetheringTile airplaneInstance = TetheringTile.airplaneInstance;
            if (airplaneInstance == null) {
                airplaneInstance = new TetheringTile(this.context.getApplicationContext(), 0);
                TetheringTile.airplaneInstance = airplaneInstance;
            }
            this.airplaneManager = airplaneInstance;
            this.airplaneCallback = new IconUpdateListener2(this, airplaneIcon, airplaneName);

            addIcon(airplaneIcon);
            TetheringTile airplaneTile = this.airplaneManager;
            IconUpdateListener2 airplaneIconCallback = this.airplaneCallback;
            synchronized (airplaneTile.listeners) {
                airplaneTile.listeners.add(airplaneIconCallback);
            }
            // Asks the tile to notify its listeners now, so the airplane icon reflects the present
            // state without waiting for a change.
            airplaneTile.notifyListeners();

            String hotspotName = this.context.getString(R.string.status_bar_icon_hotspot);
            StatusBarIcon hotspotIcon = createIcon(R.bool.default_status_bar_icon_hotspot, R.layout.status_bar_icon, hotspotName);
            TetheringTile hotspotInstance = TetheringTile.hotspotInstance;
            if (hotspotInstance == null) {
                hotspotInstance = new TetheringTile(this.context.getApplicationContext(), 2);
                TetheringTile.hotspotInstance = hotspotInstance;
            }
            this.hotspotManager = hotspotInstance;
            this.hotspotCallback = new IconUpdateListener2(this, hotspotIcon, hotspotName);

            addIcon(hotspotIcon);
            TetheringTile hotspotTile = this.hotspotManager;
            IconUpdateListener2 hotspotIconCallback = this.hotspotCallback;
            synchronized (hotspotTile.listeners) {
                hotspotTile.listeners.add(hotspotIconCallback);
            }

            hotspotTile.notifyListeners();

            String bluetoothName = this.context.getString(R.string.status_bar_icon_bluetooth);
            StatusBarIcon bluetoothIcon = createIcon(R.bool.default_status_bar_icon_bluetooth, R.layout.status_bar_icon, bluetoothName);
            // Same lazy shared-instance pattern as the tiles, kept in a static field of
            // BitmapHolder.
            BitmapHolder bitmapHolder = BitmapHolder.instance;
            if (bitmapHolder == null) {
                bitmapHolder = new BitmapHolder(this.context.getApplicationContext());
                BitmapHolder.instance = bitmapHolder;
            }
            this.bluetoothManager = bitmapHolder;
            this.bluetoothCallback = new StatusIconUpdater(this, bluetoothIcon, bluetoothName);

            addIcon(bluetoothIcon);
            BitmapHolder bluetoothHolder = this.bluetoothManager;
            StatusIconUpdater bluetoothIconCallback = this.bluetoothCallback;
            synchronized ((CopyOnWriteArrayList) bluetoothHolder.listeners) {
                ((CopyOnWriteArrayList) bluetoothHolder.listeners).add(bluetoothIconCallback);
            }
            bluetoothHolder.refresh();

            String nfcName = this.context.getString(R.string.status_bar_icon_nfc);
            StatusBarIcon nfcIcon = createIcon(R.bool.default_status_bar_icon_nfc, R.layout.status_bar_icon, nfcName);
            PreferenceManager.getDefaultSharedPreferences(this.context);
            FeatureFlagHelper nfcInstance = FeatureFlagHelper.nfcInstance;
            if (nfcInstance == null) {
                nfcInstance = new FeatureFlagHelper(this.context.getApplicationContext(), 3);
                FeatureFlagHelper.nfcInstance = nfcInstance;
            }
            this.nfcManager = nfcInstance;
            this.nfcCallback = new StatusIconUpdater(this, nfcIcon, nfcName);

            addIcon(nfcIcon);
            FeatureFlagHelper nfcStore = this.nfcManager;
            StatusIconUpdater nfcIconCallback = this.nfcCallback;
            synchronized ((CopyOnWriteArrayList) nfcStore.listeners) {
                ((CopyOnWriteArrayList) nfcStore.listeners).add(nfcIconCallback);
            }
            // Each shared source is notified right after its callback joins, following the same
            // register-then-refresh order as the blocks above.
            nfcStore.notifyStateChanged();

            String syncName = this.context.getString(R.string.status_bar_icon_sync);
            StatusBarIcon syncIcon = createIcon(R.bool.default_status_bar_icon_sync, R.layout.status_bar_icon, syncName);
            FeatureFlagHelper syncInstance = FeatureFlagHelper.syncInstance;
            if (syncInstance == null) {
                syncInstance = new FeatureFlagHelper(this.context.getApplicationContext(), 4);
                FeatureFlagHelper.syncInstance = syncInstance;
            }
            this.syncManager = syncInstance;
            this.syncCallback = new StatusIconUpdater(this, syncIcon, syncName);

            addIcon(syncIcon);
            FeatureFlagHelper syncStore = this.syncManager;
            StatusIconUpdater syncIconCallback = this.syncCallback;
            synchronized ((CopyOnWriteArrayList) syncStore.listeners) {
                ((CopyOnWriteArrayList) syncStore.listeners).add(syncIconCallback);
            }
            syncStore.notifyStateChanged();

            String locationName = this.context.getString(R.string.status_bar_icon_location);
            StatusBarIcon locationIcon = createIcon(R.bool.default_status_bar_icon_location, R.layout.status_bar_icon, locationName);
            PreferenceManager.getDefaultSharedPreferences(this.context);
            TetheringTile locationInstance = TetheringTile.locationInstance;
            if (locationInstance == null) {
                locationInstance = new TetheringTile(this.context.getApplicationContext(), 3);
                TetheringTile.locationInstance = locationInstance;
            }
            this.locationManager = locationInstance;
            this.locationCallback = new LocationIconCallback(this, locationIcon, locationName);

            addIcon(locationIcon);
            TetheringTile locationTile = this.locationManager;
            LocationIconCallback locationIconCallback = this.locationCallback;
            synchronized (locationTile.listeners) {
                locationTile.listeners.add(locationIconCallback);
            }
            locationTile.notifyListeners();

            String rotateName = this.context.getString(R.string.status_bar_icon_rotate);
            StatusBarIcon rotateIcon = createIcon(R.bool.default_status_bar_icon_rotate, R.layout.status_bar_icon, rotateName);
            DisplayStateManager rotateInstance = DisplayStateManager.rotateInstance;
            if (rotateInstance == null) {
                rotateInstance = new DisplayStateManager(this.context.getApplicationContext(), 10);
                DisplayStateManager.rotateInstance = rotateInstance;
            }
            this.rotateManager = rotateInstance;
            this.rotateCallback = new StatusIconUpdater(this, rotateIcon, rotateName);

            addIcon(rotateIcon);
            // Rotation, battery, network and sound attach through addListener, while other sources
            // have their list edited under a lock here. unregisterAll mirrors each style when it
            // detaches.
            this.rotateManager.addListener(this.rotateCallback);

            String dndName = this.context.getString(R.string.status_bar_icon_dnd);
            StatusBarIcon dndIcon = createIcon(R.bool.default_status_bar_icon_dnd, R.layout.status_bar_icon, dndName);
            // The do-not-disturb source is stored in a differently named static field than the
            // other FeatureFlagHelper sources, so it is created independently of them.
            FeatureFlagHelper dndInstance = FeatureFlagHelper.primaryInstance;
            if (dndInstance == null) {
                dndInstance = new FeatureFlagHelper(this.context.getApplicationContext(), 1);
                FeatureFlagHelper.primaryInstance = dndInstance;
            }
            this.dndManager = dndInstance;
            this.dndCallback = new StatusIconUpdater(this, dndIcon, dndName);

            addIcon(dndIcon);
            FeatureFlagHelper dndStore = this.dndManager;
            StatusIconUpdater dndIconCallback = this.dndCallback;
            synchronized ((CopyOnWriteArrayList) dndStore.listeners) {
                ((CopyOnWriteArrayList) dndStore.listeners).add(dndIconCallback);
            }

            dndStore.notifyStateChanged();

            String soundName = this.context.getString(R.string.status_bar_icon_sound);
            StatusBarIcon soundIcon = createIcon(R.bool.default_status_bar_icon_sound, R.layout.status_bar_icon, soundName);
            this.soundManager = RingerModeManager.getInstance(this.context);
            this.soundCallback = new StatusIconUpdater(this, soundIcon, soundName);

            addIcon(soundIcon);
            this.soundManager.addListener(this.soundCallback);

            String alarmName = this.context.getString(R.string.status_bar_icon_alarm);
            StatusBarIcon alarmIcon = createIcon(R.bool.default_status_bar_icon_alarm, R.layout.status_bar_icon, alarmName);
            DisplayStateManager alarmInstance = DisplayStateManager.alarmInstance;
            if (alarmInstance == null) {
                alarmInstance = new DisplayStateManager(this.context.getApplicationContext(), 9);
                DisplayStateManager.alarmInstance = alarmInstance;
            }
            this.alarmManager = alarmInstance;
            this.alarmCallback = new StatusIconUpdater(this, alarmIcon, alarmName);

            addIcon(alarmIcon);
            DisplayStateManager alarmStateManager = this.alarmManager;
            StatusIconUpdater alarmIconCallback = this.alarmCallback;
            synchronized ((CopyOnWriteArrayList) alarmStateManager.listeners) {
                ((CopyOnWriteArrayList) alarmStateManager.listeners).add(alarmIconCallback);
            }
            alarmStateManager.refresh();

            String headsetName = this.context.getString(R.string.status_bar_icon_headset);
            StatusBarIcon headsetIcon = createIcon(R.bool.default_status_bar_icon_headset, R.layout.status_bar_icon, headsetName);
            FeatureFlagHelper headsetInstance = FeatureFlagHelper.headsetInstance;
            if (headsetInstance == null) {
                headsetInstance = new FeatureFlagHelper(this.context.getApplicationContext(), 2);
                FeatureFlagHelper.headsetInstance = headsetInstance;
            }
            this.headsetManager = headsetInstance;
            this.headsetCallback = new StatusIconUpdater(this, headsetIcon, headsetName);

            addIcon(headsetIcon);
            FeatureFlagHelper headsetStore = this.headsetManager;
            StatusIconUpdater headsetIconCallback = this.headsetCallback;
            synchronized ((CopyOnWriteArrayList) headsetStore.listeners) {
                ((CopyOnWriteArrayList) headsetStore.listeners).add(headsetIconCallback);
            }

            headsetStore.notifyStateChanged();

            String vpnName = this.context.getString(R.string.status_bar_icon_vpn);
            StatusBarIcon vpnIcon = createIcon(R.bool.default_status_bar_icon_vpn, R.layout.status_bar_icon, vpnName);
            DisplayStateManager vpnInstance = DisplayStateManager.vpnInstance;
            if (vpnInstance == null) {
                vpnInstance = new DisplayStateManager(this.context.getApplicationContext(), 11);
                DisplayStateManager.vpnInstance = vpnInstance;
            }
            this.vpnManager = vpnInstance;
            this.vpnCallback = new StatusIconUpdater(this, vpnIcon, vpnName);

            addIcon(vpnIcon);
            DisplayStateManager vpnStateManager = this.vpnManager;
            StatusIconUpdater vpnIconCallback = this.vpnCallback;
            synchronized ((CopyOnWriteArrayList) vpnStateManager.listeners) {
                ((CopyOnWriteArrayList) vpnStateManager.listeners).add(vpnIconCallback);
            }
            vpnStateManager.refresh();

            // The receiver is created with this view, and the filter matches a single custom
            // action. It is registered last, after every icon is in iconMap.
            this.receiver = new SystemIconReceiver(7, this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.miui.SHOW_SYSTEM_ICON_CHANGED");
            // On API 33 and above registration goes through ReceiverCompat; older releases use the
            // plain Context call.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverCompat.registerReceiver(this.context, this.receiver, intentFilter);
            } else {
                this.context.registerReceiver(this.receiver, intentFilter);
            }
        }
    }

    public void setIsFooterEnabled(boolean enabled) {
    }

    /**
     * Must follow init: before it, the receiver and every manager field are null. Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, so a second
     * call fails at its first line.
     */
    public final void unregisterAll() {
        // Runs first, so no broadcast reaches this view while the callbacks are being detached.
        this.context.unregisterReceiver(this.receiver);
        this.batteryManager.removeListener(this.batteryCallback);

        this.wifiManager.removeListener(this.wifiCallback);
        this.networkManager.removeListener(this.networkCallback);
        BitmapHolder bitmapHolder = this.bluetoothManager;
        StatusIconUpdater bluetoothIconCallback = this.bluetoothCallback;
        // Removal takes the same list lock that init used when adding this callback.
        synchronized ((CopyOnWriteArrayList) bitmapHolder.listeners) {
            ((CopyOnWriteArrayList) bitmapHolder.listeners).remove(bluetoothIconCallback);
        }
        FeatureFlagHelper dndStore = this.dndManager;
        StatusIconUpdater dndIconCallback = this.dndCallback;
        synchronized ((CopyOnWriteArrayList) dndStore.listeners) {
            ((CopyOnWriteArrayList) dndStore.listeners).remove(dndIconCallback);
        }
        this.soundManager.removeListener(this.soundCallback);
        TetheringTile airplaneTile = this.airplaneManager;
        IconUpdateListener2 airplaneIconCallback = this.airplaneCallback;
        synchronized (airplaneTile.listeners) {
            airplaneTile.listeners.remove(airplaneIconCallback);
        }
        this.rotateManager.removeListener(this.rotateCallback);
        FeatureFlagHelper nfcStore = this.nfcManager;
        StatusIconUpdater nfcIconCallback = this.nfcCallback;
        synchronized ((CopyOnWriteArrayList) nfcStore.listeners) {
            ((CopyOnWriteArrayList) nfcStore.listeners).remove(nfcIconCallback);
        }
        TetheringTile locationTile = this.locationManager;
        LocationIconCallback locationIconCallback = this.locationCallback;
        synchronized (locationTile.listeners) {
            locationTile.listeners.remove(locationIconCallback);
        }
        FeatureFlagHelper headsetStore = this.headsetManager;
        StatusIconUpdater headsetIconCallback = this.headsetCallback;
        synchronized ((CopyOnWriteArrayList) headsetStore.listeners) {
            ((CopyOnWriteArrayList) headsetStore.listeners).remove(headsetIconCallback);
        }
        this.vpnManager.unregisterListener(this.vpnCallback);
        TetheringTile hotspotTile = this.hotspotManager;
        IconUpdateListener2 hotspotIconCallback = this.hotspotCallback;
        synchronized (hotspotTile.listeners) {
            hotspotTile.listeners.remove(hotspotIconCallback);
        }

        this.syncManager.removeSyncListener(this.syncCallback);
        DisplayStateManager alarmStateManager = this.alarmManager;
        StatusIconUpdater alarmIconCallback = this.alarmCallback;
        synchronized ((CopyOnWriteArrayList) alarmStateManager.listeners) {
            ((CopyOnWriteArrayList) alarmStateManager.listeners).remove(alarmIconCallback);
        }
    }

    /**
     * Sets visibility directly from the caller's flag, ignoring the holder's stored preference. An
     * unknown key does nothing, and the null check also covers a key that maps to null.
     */
    public final void setIconVisible(String key, boolean visible) {
        if (this.iconMap.containsKey(key)) {
            IconHolder iconHolder = (IconHolder) this.iconMap.get(key);
            if (iconHolder != null) {
                iconHolder.icon.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shows the icon only when both settingEnabled and the stored preference snapshot are true.
     * For example, settingEnabled true with a disabled preference gives GONE, and false with an
     * enabled preference also gives GONE.
     */
    public final void applyIconVisibility(StatusBarIcon icon, String key, boolean settingEnabled) {
        IconHolder iconHolder = (IconHolder) this.iconMap.get(key);
        if (iconHolder == null) {
            return;
        }
        // The setting flag is passed to the icon even when the icon ends up hidden.
        icon.setSettingEnabled(settingEnabled);

        boolean visible = true;
        if (!settingEnabled || !iconHolder.enabled) {
            visible = false;
        }

        // Visibility is applied to the icon passed in, not to iconHolder.icon; the holder is
        // consulted only for its enabled flag.
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Tints in two passes. First every descendant returned by AppHelper.getAllChildren is tinted:
     * text views get a text color and image views get an image tint. Then each registered icon
     * gets onColorChanged for its own handling.
     */
    public void setAccentColor(int color) {
        this.accentColor = color;
        ArrayList views = AppHelper.getAllChildren(this);

        Iterator it = views.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(this.accentColor);
            } else if (view instanceof ImageView) {
                AppHelper.setImageTint((ImageView) view, this.accentColor);
            }
        }

        // Only icons registered in iconMap get the callback. Views added to this layout by other
        // means are reached only by the first pass.
        Iterator holders = this.iconMap.values().iterator();
        while (holders.hasNext()) {
            ((IconHolder) holders.next()).icon.onColorChanged(this.accentColor);
        }
    }

    public void setBatteryIconEnabled(boolean enabled) {
        setIconVisible(this.batteryIconName, enabled);
    }

    /**
     * The cast holds because init stores the network icon, inflated as StatusBarIconSignalNetwork,
     * under networkIconName. Before init the map is empty, so the call does nothing.
     */
    public void setNetworkCarrierNameEnabled(boolean enabled) {
        if (this.iconMap.containsKey(this.networkIconName)) {
            IconHolder iconHolder = (IconHolder) this.iconMap.get(this.networkIconName);
            if (iconHolder != null) {
                ((StatusBarIconSignalNetwork) iconHolder.icon).setNetworkCarrierNameEnabled(enabled);
            }
        }
    }

    public void setBatteryTextEnabled(boolean enabled) {
        setIconVisible(this.batteryTextName, enabled);
    }

    /**
     * Applies one size to every registered icon, including the battery and signal icons. Nothing
     * is stored here, so icons created later by init keep their inflated text size.
     */
    public void setTextSize(float size) {
        Iterator it = this.iconMap.values().iterator();
        while (it.hasNext()) {
            ((IconHolder) it.next()).icon.setTextSize(size);
        }
    }

    /**
     * Stores the size for icons that createIcon builds later and resizes every existing icon at
     * once. For example, 18.9f becomes 18 through the int truncation.
     */
    public void setIconSize(float size) {
        this.iconSize = size;
        Iterator it = this.iconMap.values().iterator();
        while (it.hasNext()) {
            ((IconHolder) it.next()).icon.setSbIconParams((int) size);
        }
    }
}
