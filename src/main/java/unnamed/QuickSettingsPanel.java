/*
 * Builds and owns the quick-settings overlay. The constructor reuses or creates the shared
 * HandleController and registers one SettingsBroadcastReceiver for settings and screen actions. It
 * inflates the panel layout, adds it through host as a hidden overlay, and adds the three edge
 * handles once per controller, all sharing one SlidingPanelTouchHandler. It then configures the
 * QsPanelController from stored preferences, builds the enabled slider cards and registers itself
 * with ConnectivityRegistry. destroy undoes this, refreshWindow re-adds the windows with fresh
 * params, and attachView and detachView switch a window between two flag values.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.evrelix.miui.Fragment.CustomiseColoursFragment;
import com.evrelix.miui.Fragment.StatusBarFragment;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;
import com.evrelix.miui.StatusBar.NotificationIcons;
import com.evrelix.miui.StatusBar.StatusBar;
import com.evrelix.miui.StatusBar.SystemIcons;
import com.evrelix.miui.handle.HandleView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Extends View, yet the window it adds is panelView; this object holds the wiring between the
 * receiver, the handles, the status bar and the panel controller.
 */
public final class QuickSettingsPanel extends View {

    public final Context context;
    public final WallpaperBackground colorHelper;
    public final KeyguardManager keyguardManager;
    public final ScreenStateTracker tileStore;
    public final SharedPreferences prefs;
    public final WindowManager windowManager;
    /**
     * Points at the process-wide HandleController; destroy and refreshWindow read it to reach the
     * three handle views.
     */
    public HandleController handleManager = null;
    /**
     * Null until setStatusBarEnabled(true) runs and set back to null when the status bar is turned
     * off, so every use checks for null first.
     */
    public StatusBarController statusBarController = null;
    public final View panelView;
    public final QsPanelController panel;

    /**
     * Static, so one OverlayKeyListener is created on the first attachView call and reused by
     * every later call, keeping the context it was built with.
     */
    public static OverlayKeyListener keyListener;
    public final SettingsBroadcastReceiver receiver;
    public final EventBus eventBus;

    /**
     * Read from preferences in the constructor and changed afterwards through setShowOnLockscreen.
     */
    public boolean showOnLockscreen = false;


    /** The service that shows this overlay: the accessibility or the foreground service. */
    public final DataConnectionLabelSink host;

    /**
     * Order matters here. The panel view is inflated before the touch handler is built, since the
     * handler keeps it as its SlidingUpPanelLayout. The optional status bar is enabled before the
     * 24-hour clock setting is read, so that setting reaches both the panel and the status bar.
     */
    public QuickSettingsPanel(Context context, DataConnectionLabelSink host) {
        super(context);
        this.host = host;
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The window manager comes from host rather than from context, and it is also handed to
        // the shared HandleController.
        WindowManager windowManager = host.getWindowManager();
        this.windowManager = windowManager;

        // Visibility for the clear-notifications button: View.GONE (8) unless the quick-clear
        // preference switches it to View.VISIBLE (0) further down.
        int i = 8;
        // Lazy process-wide singleton: the first panel creates it from the application context,
        // and later panels reuse it together with its handle views.
        HandleController handleController = HandleController.instance;
        if (handleController == null) {
            Context applicationContext = context.getApplicationContext();
            handleController = new HandleController(Objects.requireNonNull(applicationContext));
            HandleController.instance = handleController;
        }
        HandleView bottomHandle = handleController.bottomHandle;
        HandleView rightHandle = handleController.rightHandle;
        HandleView leftHandle = handleController.leftHandle;
        Context context1 = handleController.appContext;
        handleManager = handleController;
        // Each new panel overwrites the shared controller's window manager with its own host's.
        handleController.windowManager = windowManager;
        this.eventBus = EventBus.getInstance();
        this.colorHelper = WallpaperBackground.getInstance(context);
        this.tileStore = ScreenStateTracker.getInstance(context, prefs);
        // The raw service name matches Context.KEYGUARD_SERVICE.
        this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        this.showOnLockscreen = Prefs.getBoolean(R.bool.default_show_on_lockscreen, context, prefs, context.getString(R.string.key_show_on_lockscreen));
        Resources res = context.getResources();
        // The receiver is handed this panel and the resource defaults for rows, columns and small
        // columns. One receiver serves every action added below: the app's own setting-change
        // actions, the minute tick, and the screen on, screen off and user-present events.
        SettingsBroadcastReceiver localBroadcastReceiver = new SettingsBroadcastReceiver(this, res.getInteger(R.integer.default_qs_rows), res.getInteger(R.integer.default_qs_columns), res.getInteger(R.integer.default_qs_small_columns));
        this.receiver = localBroadcastReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("com.example.miui.QS_ROWS");
        intentFilter.addAction("com.example.miui.QS_COLUMNS");
        intentFilter.addAction("com.example.miui.QS_SMALL_COLUMNS");
        intentFilter.addAction("com.example.miui.QS_TILES");
        intentFilter.addAction("com.example.miui.QS_SLIDERS");
        intentFilter.addAction("com.example.miui.PANEL_TRACK_TOUCH");
        intentFilter.addAction("com.example.miui.PANEL_FAKE_TOUCH");
        intentFilter.addAction("com.example.miui.PANEL_THRESHOLD_TOUCH");
        intentFilter.addAction("com.example.miui.KEEP_SCREEN_ON");
        intentFilter.addAction("com.example.miui.QS_UPDATE_ALL");
        intentFilter.addAction("com.example.miui.INTENT_UPDATE_PANEL_CORNER_RADIUS");
        intentFilter.addAction("com.example.miui.INTENT_UPDATE_PANEL_PADDING");
        intentFilter.addAction("com.example.miui.INTENT_REMOVE_IMAGE");
        intentFilter.addAction("com.example.miui.DYNAMIC_NOTIF_COLORS");
        intentFilter.addAction("com.example.miui.NOTIFS_HIDE_SPACING");
        intentFilter.addAction("com.example.miui.SKIP_ANCHORED_CHANGED");
        intentFilter.addAction("com.example.miui.SHOW_STATUS_BAR_CHANGED");
        intentFilter.addAction("com.example.miui.HIDE_TILE_TEXT_CHANGED");
        intentFilter.addAction("com.example.miui.SHOW_ERROR_TOAST");
        intentFilter.addAction("com.example.miui.BLACKLIST_HANDLE_CHANGED");
        intentFilter.addAction("com.example.miui.BLACKLIST_STATUS_BAR_CHANGED");
        intentFilter.addAction("com.example.miui.BLACKLIST_NOTIFICATIONS_CHANGED");
        intentFilter.addAction("com.example.miui.SHOW_ALARM_FOOTER_CHANGED");
        intentFilter.addAction("com.example.miui.CROP_APPS_TO_CIRCLE");
        intentFilter.addAction("com.example.miui.USE_24HR_CLOCK");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        intentFilter.addAction("com.example.tileshortcuts.TILE_UPDATED");
        // From API 33 the registration goes through ReceiverCompat; older releases use the plain
        // Context call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(context, localBroadcastReceiver, intentFilter);
        } else {
            context.registerReceiver(localBroadcastReceiver, intentFilter);
        }
        // Inflated with no parent, so the view gets no layout params from a container; its window
        // params come from createLayoutParams when it is added as an overlay.
        View view = LayoutInflater.from(context).inflate(R.layout.qs_panel, null);
        panelView = view;

        // Filled from MyAccessibilityService's static instance only if the controller has none
        // yet. It may still be null, and the add step below uses it only when isConnected reports
        // true.
        if (handleController.accessibilityService == null) {
            handleController.accessibilityService = MyAccessibilityService.instance;
        }
        // add the handles only once per controller
        if (!handleController.handlesAdded) {
            // The flag is set before the adds. destroy clears it after removing the windows, so
            // the next panel built on the same controller adds them anew.
            handleController.handlesAdded = true;
            // With the service connected the handles go in through it; otherwise they are added
            // straight to the controller's window manager with the application context.
            if (MyAccessibilityService.isConnected()) {
                handleController.accessibilityService.addOverlay(leftHandle, handleController.createLayoutParams(leftHandle));
                handleController.accessibilityService.addOverlay(rightHandle, handleController.createLayoutParams(rightHandle));
                handleController.accessibilityService.addOverlay(bottomHandle, handleController.createLayoutParams(bottomHandle));
            } else {
                MyAccessibilityService.addOverlayDirectly(leftHandle, handleController.createLayoutParams(leftHandle), handleController.getWindowManager(), context1);
                MyAccessibilityService.addOverlayDirectly(rightHandle, handleController.createLayoutParams(rightHandle), handleController.getWindowManager(), context1);
                MyAccessibilityService.addOverlayDirectly(bottomHandle, handleController.createLayoutParams(bottomHandle), handleController.getWindowManager(), context1);
            }
            // Background, icon shape and visibility are applied only after the handle windows
            // exist, and only on this first add.
            handleController.updateBackground(leftHandle);
            handleController.updateBackground(rightHandle);
            handleController.updateBackground(bottomHandle);
            handleController.updateIconShape(leftHandle);
            handleController.updateIconShape(rightHandle);
            handleController.updateIconShape(bottomHandle);
            handleController.updateVisibility();
        }

        DataConnectionLabelSink accessibilityService1 = host;
        // A single touch handler serves all three handles. Its tracking fields start cleared, and
        // it is wired to the panel view, the shared singletons and its own layout params before
        // being published as the static instance.
        SlidingPanelTouchHandler slidingPanelTouchHandler = new SlidingPanelTouchHandler();
        slidingPanelTouchHandler.gestureStarted = false;
        slidingPanelTouchHandler.lastTapTime = 0L;
        slidingPanelTouchHandler.adjusting = false;
        slidingPanelTouchHandler.panelExpanded = false;
        slidingPanelTouchHandler.startRawX = 0.0F;
        slidingPanelTouchHandler.minRawY = 9999.0F;
        slidingPanelTouchHandler.lastRawX = 0.0F;
        slidingPanelTouchHandler.lastRawY = 0.0F;
        slidingPanelTouchHandler.swipeLocked = false;
        slidingPanelTouchHandler.checkingDirection = false;
        slidingPanelTouchHandler.maxDistance = 0;
        slidingPanelTouchHandler.enabled = false;
        slidingPanelTouchHandler.downX = 0.0F;
        slidingPanelTouchHandler.downY = 0.0F;
        slidingPanelTouchHandler.accessibilityService = accessibilityService1;
        slidingPanelTouchHandler.maxLevel = ApiLevelChecker.getMaxBrightness();
        slidingPanelTouchHandler.context = context1;
        // The root of the qs_panel layout must be a SlidingUpPanelLayout, or this cast throws
        // ClassCastException.
        slidingPanelTouchHandler.panel = (SlidingUpPanelLayout) view;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context1);
        slidingPanelTouchHandler.prefs = defaultSharedPreferences;
        slidingPanelTouchHandler.feedback = WallpaperBackground.getInstance(context1);
        slidingPanelTouchHandler.tracker = FeatureFlagHelper.getWindowInstance(context1);
        slidingPanelTouchHandler.panelHelper = AppSettings.getInstance(context1, defaultSharedPreferences);
        // createLayoutParams builds a new object on each call, so the handler's params are
        // separate from the ones the panel window is added with.
        slidingPanelTouchHandler.layoutParams = createLayoutParams();
        slidingPanelTouchHandler.prefKey = context1.getString(R.string.margin_brightness_key);
        slidingPanelTouchHandler.defaultEnabled = context1.getResources().getBoolean(R.bool.default_margin_brightness);
        SlidingPanelTouchHandler.instance = slidingPanelTouchHandler;
        slidingPanelTouchHandler.swipeState = defaultSharedPreferences.getInt(context1.getString(R.string.key_quick_expand_panel),
                context1.getResources().getInteger(R.integer.default_quick_expand_panel));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        accessibilityService1.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The horizontal swipe limit is the display width in pixels reported by host's window
        // manager, for example 1080 on a 1080 by 2400 screen.
        slidingPanelTouchHandler.maxDistance = displayMetrics.widthPixels;
        ViewConfiguration.get(context1);
        // The same handler instance receives touches from all three handles.
        leftHandle.setOnTouchListener(slidingPanelTouchHandler);
        rightHandle.setOnTouchListener(slidingPanelTouchHandler);
        bottomHandle.setOnTouchListener(slidingPanelTouchHandler);
        // The panel window stays added, so it is laid out, but hidden while the panel is closed:
        // a swipe on a handle or an open-panel broadcast shows it.
        this.host.addOverlay(panelView, createLayoutParams());
        FeatureFlagHelper.getWindowInstance(context);
        this.host.setOverlayShown(panelView, false);
        // The tile map is kept for the panel further down, and its size caps the anchored count
        // just below.
        LinkedHashMap map = CompatUtils.loadTiles(context, true);
        int validSmallIndex = prefs.getInt(context.getString(R.string.key_qs_small_columns),
                res.getInteger(R.integer.default_qs_small_columns));
        // Clamp: with the preference at 6 but only 4 tiles loaded, the anchored count becomes 4.
        if (map.size() < validSmallIndex) {
            validSmallIndex = map.size();
        }
        // Turned on before the panel controller is built, so the 24-hour clock setting further
        // down can reach the status bar as well.
        if (prefs.getBoolean(context.getString(R.string.show_status_bar_key), false)) {
            setStatusBarEnabled(true);
        }
        // A static flag on NotificationCenter, set for every user of that class, not just this
        // panel.
        NotificationCenter.useAppIconBackground = prefs.getBoolean(context.getString(R.string.notifications_dynamic_colours_key), false);
        QsPanelController panel2 = new QsPanelController(context, panelView, prefs, this.host);
        panel = panel2;
        // Row and column counts come from the default preferences, falling back to the integer
        // resources.
        panel2.rowCount = prefs.getInt(context.getString(R.string.key_qs_rows), res.getInteger(R.integer.default_qs_rows));
        panel.columnCount = prefs.getInt(context.getString(R.string.key_qs_columns), res.getInteger(R.integer.default_qs_columns));
        panel.setAnchoredTileCount(validSmallIndex, false);
        boolean b5 = prefs.getBoolean(context.getString(R.string.key_quick_clear_notifs), res.getBoolean(R.bool.default_quick_clear_notifs));
        View cv = panel.slidingPanel.findViewById(R.id.bqs_clear_notifs_iv);
        if (b5) {
            i = 0;
        }
        cv.setVisibility(i);
        // Colours come from a separate preferences file whose name SharedPrefsNames supplies,
        // opened in private mode (0), not from the default preferences.
        SharedPreferences columnPreferences = context.getSharedPreferences(SharedPrefsNames.getName(context), 0);
        QsPanelController panel3 = this.panel;
        // The same stored text colour is used for tile text and for the indicator.
        int color = columnPreferences.getInt(context.getString(R.string.key_text_color), context.getColor(R.color.default_text_color));
        panel3.setTileTextColor(color);
        panel3.setIndicatorColor(color);
        SharedPreferences handlePrefs = context.getSharedPreferences(SharedPrefsNames.getName(context), 0);
        int handleColor = handlePrefs.getInt(this.context.getString(R.string.key_handle_color),
                this.context.getColor(R.color.default_handle_color));
        // All three handles get the same stored colour, and it is applied on every panel build,
        // even when the handles were added by an earlier panel.
        HandleController.applyColorToHandle(leftHandle, handleColor);
        HandleController.applyColorToHandle(rightHandle, handleColor);
        HandleController.applyColorToHandle(bottomHandle, handleColor);

        this.panel.expandAfterTap = this.prefs.getBoolean(this.context.getString(R.string.hide_when_toggling_key),
                this.context.getResources().getBoolean(R.bool.default_hide_when_toggling));
        this.panel.setHideNotifSpacing(this.prefs.getBoolean(this.context.getString(R.string.key_hide_notif_spacing),
                this.context.getResources().getBoolean(R.bool.default_hide_notif_spacing)));
        this.panel.applyCardColor(CustomiseColoursFragment.getBackgroundColor(context));
        boolean use24hrClock = this.prefs.getBoolean(this.context.getString(R.string.key_use_24hr_clock),
                this.context.getResources().getBoolean(R.bool.default_use_24hr_clock));
        // The 24-hour choice goes to the panel clock and, when the status bar was enabled above,
        // to its StatusBar too.
        this.panel.useTwentyFourHour = use24hrClock;
        this.panel.updateTime();
        if (this.statusBarController != null) {
            StatusBar statusBar = this.statusBarController.statusBar;
            if (statusBar != null) {
                statusBar.setUse24hrClock(use24hrClock);
            }
        }
        // The NotificationCenter singleton takes the same background colour as the panel cards,
        // read with its own context.
        NotificationCenter registry = NotificationCenter.getInstance(this.context);
        registry.backgroundColor = CustomiseColoursFragment.getBackgroundColor(registry.context);

        this.panel.tiles = map;
        // Insertion order decides slider order: brightness, volume, alarm, ring, notification and
        // voice call. Each is added only when its preference is on, and each preference defaults
        // to a boolean resource.
        LinkedHashMap sliders = new LinkedHashMap<>();
        if (prefs.getBoolean(context.getString(R.string.slider_brightness_key), res.getBoolean(R.bool.default_slider_brightness))) {
            String key = "brightness";
            BrightnessTile slider = new BrightnessTile(context, prefs);
            sliders.put(key, slider);
        }
        if (prefs.getBoolean(context.getString(R.string.slider_volume_key), res.getBoolean(R.bool.default_slider_volume))) {
            String key = "volume";
            StreamVolumeSlider slider = new StreamVolumeSlider(context, prefs, 2);
            sliders.put(key, slider);
        }
        if (prefs.getBoolean(context.getString(R.string.slider_alarm_volume_key), res.getBoolean(R.bool.default_slider_alarm_volume))) {
            String key = "alarm_volume";
            StreamVolumeSlider slider = new StreamVolumeSlider(context, prefs, 0);
            sliders.put(key, slider);
        }
        if (prefs.getBoolean(context.getString(R.string.slider_ring_volume_key), res.getBoolean(R.bool.default_slider_ring_volume))) {
            String key = "ring_volume";
            VolumeTile slider = new VolumeTile(context, prefs, 1);
            sliders.put(key, slider);
        }
        if (prefs.getBoolean(context.getString(R.string.slider_notif_volume_key), res.getBoolean(R.bool.default_slider_notif_volume))) {
            String key = "notif_volume";
            VolumeTile slider = new VolumeTile(context, prefs, 0);
            sliders.put(key, slider);
        }
        if (prefs.getBoolean(context.getString(R.string.slider_voice_call_volume_key), res.getBoolean(R.bool.default_slider_voice_call_volume))) {
            String key = "voice_call_volume";
            StreamVolumeSlider slider = new StreamVolumeSlider(context, prefs, 1);
            sliders.put(key, slider);
        }
        this.panel.addSliderCards(sliders);

        // findViews runs last, after tiles, sliders and colours have been handed to the panel.
        this.panel.findViews();
        // Registers this panel as the static connectivityRegistry. destroy clears it only if it
        // still points here, so a newer panel's registration survives an older panel's destroy.
        ConnectivityRegistry.connectivityRegistry = this;
    }


    /**
     * Static entry point to the private setStatusBarEnabled, so code outside the class can turn
     * the status bar on or off.
     */
    public static void updateStatusBar(QuickSettingsPanel panel, boolean z) {
        panel.setStatusBarEnabled(z);
    }

    /**
     * Prepares an overlay view that is already added to take key input. It swaps its window flags
     * for a second value, pushes them through host, makes the view focusable and gives it the
     * shared key listener. detachView reverses each step, and a null view is ignored.
     */
    public static void attachView(DataConnectionLabelSink myAccessibilityService, View view, Context context) {
        if (view == null) {
            return;
        }
        // The view must already carry WindowManager.LayoutParams from being added as an overlay;
        // any other params type throws ClassCastException.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutParams.flags = -2130706400;
        myAccessibilityService.updateOverlay(view, layoutParams);
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        if (keyListener == null) {
            keyListener = new OverlayKeyListener(0, context);
        }
        view.setOnKeyListener(keyListener);
    }

    /**
     * Builds a fresh full-screen set of params on each call, with the window type WindowUtils
     * picks; its flag value is the same one detachView restores.
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                -1,
                -1,
                WindowUtils.getWindowType(),
                -2130706392,
                -3
        );
        layoutParams.gravity = 83;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        // From API 28 the window may extend into a short-edge display cutout.
        if (VersionUtil.isAtLeast(28)) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        return layoutParams;
    }

    /**
     * Unlike attachView, this goes through a WindowManager directly rather than through host.
     */
    public static void detachView(WindowManager windowManager, View view) {
        if (view == null) {
            return;
        }
        view.setFocusableInTouchMode(false);
        view.setFocusable(false);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutParams.flags = -2130706392;
        // updateViewLayout throws IllegalArgumentException when the view is not in this window
        // manager; that is logged, and the key listener is still cleared below.
        try {
            windowManager.updateViewLayout(view, layoutParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        view.setOnKeyListener(null);
    }

    /**
     * Gets the StatusBarController singleton on first use and, once per controller, wires its
     * listeners and reads its stored settings. Enabling rebuilds the StatusBar view from scratch
     * each time, and disabling destroys the controller and drops the reference.
     */
    private void setStatusBarEnabled(boolean enable) {
        if (this.statusBarController == null) {
            StatusBarController controller = StatusBarController.getInstance(this.context);
            this.statusBarController = controller;
            EventBus eventBus = controller.eventBus;
            SharedPreferences prefs2 = controller.prefs;
            Context context3 = controller.context;
            // initialized guards the one-time setup, so a controller reused by a later panel does
            // not register its listeners twice.
            if (!controller.initialized) {
                controller.initialized = true;
                StatusBarListener listener = controller.statusBarListener = new StatusBarListener(controller);
                // The listener list is shared, so the add is made while holding its monitor.
                synchronized (eventBus.listeners) {
                    eventBus.listeners.add(listener);
                }
                controller.notificationListener = new NotificationListenerImpl(controller);
                eventBus.addCallback(controller.notificationListener);
                controller.blacklist = prefs2.getStringSet("key_blacklist_status_bar", new HashSet<String>());
                controller.hideInLandscape = prefs2.getBoolean(context3.getString(R.string.key_hide_status_bar_landscape), false);
                controller.hideOnKeyboard = Prefs.getBoolean(R.bool.default_status_bar_keyboard_hide, context3, prefs2, context3.getString(R.string.key_status_bar_keyboard_hide));
                controller.appChangeListener = new ApplicationChangeListener(controller);
                controller.getWindowHelper().addListener(controller.appChangeListener);
                controller.size = prefs2.getInt(context3.getString(R.string.key_status_bar_size), context3.getResources().getInteger(R.integer.default_status_bar_size));
            }
        }
        StatusBarController controller2 = this.statusBarController;
        SharedPreferences prefs3 = controller2.prefs;
        Context context4 = controller2.context;
        if (enable) {
            // Any earlier status bar is removed and its icon listeners taken off the notification
            // store before a new one is inflated, so repeated enables leave no old listeners
            // behind.
            controller2.getWindowHelper().removeView(controller2.statusBar);
            StatusBar statusBar = controller2.statusBar;
            if (statusBar != null) {
                statusBar.systemIcons.unregisterAll();
                NotificationIcons icons = statusBar.notificationIcons;
                icons.notificationStore.removeChangeListener(icons.rankingListener);
                icons.notificationStore.removeDataListener(icons.viewListener);
            }
            LayoutInflater from = LayoutInflater.from(context4);
            StatusBar inflate = (StatusBar) from.inflate(R.layout.status_bar, null);
            controller2.statusBar = inflate;
            SystemIcons systemIcons = inflate.systemIcons;
            int iconSize = (int) systemIcons.iconSize;
            systemIcons.init(prefs3);
            NotificationIcons icons2 = inflate.notificationIcons;
            // The icon view is wired by hand: context, package manager, notification store and the
            // two listeners that the removal step above takes off again.
            icons2.c = icons2.getContext();
            icons2.pm = icons2.c.getPackageManager();
            icons2.notificationStore = NotificationCenter.getInstance(icons2.c);
            icons2.rankingListener = new NotificationIconsUpdater(icons2);
            icons2.notificationStore.addChangeListener(icons2.rankingListener);
            icons2.viewListener = new ViewListener(icons2);
            icons2.notificationStore.addDataListener(icons2.viewListener);
            boolean use24hrClock = prefs3.getBoolean(inflate.context.getString(R.string.key_use_24hr_clock), inflate.context.getResources().getBoolean(R.bool.default_use_24hr_clock));
            inflate.setUse24hrClock(use24hrClock);
            controller2.setSize(prefs3.getInt(context4.getString(R.string.key_status_bar_size), context4.getResources().getInteger(R.integer.default_status_bar_size)));
            // The new view is added with the controller's layout params, then shown only if
            // StatusBarFragment reports the status bar as shown, animated when AppSettings says
            // so.
            controller2.getWindowHelper().addView(controller2.statusBar, controller2.getLayoutParams());
            boolean e3 = StatusBarFragment.isStatusBarShown(context4);
            if (e3) {
                controller2.setShown(true, AppSettings.isAnimated(context4, prefs3));
            }
        } else {
            controller2.destroy();
        }
        if (!enable) {
            this.statusBarController.destroy();
            this.statusBarController = null;
        }
    }

    public View getLayout() {
        return panelView;
    }

    /**
     * Takes the overlay away: the receivers, the status bar, the panel window and the handles'
     * windows. The handles stay with the shared HandleController for the next overlay.
     */
    public void destroy() {
        if (ConnectivityRegistry.connectivityRegistry == this) {
            ConnectivityRegistry.connectivityRegistry = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is reported and teardown carries on.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            CrashReporter.report(e);
        }
        panel.destroy();
        // The disable path runs only when a controller exists, and it also sets the field back to
        // null.
        if (statusBarController != null) {
            setStatusBarEnabled(false);
        }
        host.removeOverlay(panelView, true);
        HandleController handleController = handleManager;
        // Clearing handlesAdded lets the next panel's constructor add the handle windows again for
        // the same shared controller.
        if (handleController != null && handleController.handlesAdded) {
            handleController.handlesAdded = false;
            host.removeOverlay(handleController.leftHandle, true);
            host.removeOverlay(handleController.rightHandle, true);
            host.removeOverlay(handleController.bottomHandle, true);
        }
    }

    /**
     * Adds the panel's and the handles' windows again, so they take the window type the settings
     * now ask for.
     */
    public void refreshWindow() {
        // A panel that is not in a window is left alone; otherwise it is removed and added back
        // with freshly built params.
        if (panelView.isAttachedToWindow()) {
            host.removeOverlay(panelView, true);
            WindowManager.LayoutParams params = createLayoutParams();
            host.addOverlay(panelView, params);
        }
        HandleController handleController = handleManager;
        if (handleController == null || !handleController.handlesAdded) {
            return;
        }
        // Each handle is removed and re-added through host with params from the controller, then
        // visibility is reapplied once for all three.
        for (HandleView handle : new HandleView[]{handleController.leftHandle, handleController.rightHandle, handleController.bottomHandle}) {
            host.removeOverlay(handle, true);
            host.addOverlay(handle, handleController.createLayoutParams(handle));
        }
        handleController.updateVisibility();
    }


    /**
     * Only the stored flag changes; nothing is laid out or re-added here.
     */
    public void setShowOnLockscreen(boolean show) {
        this.showOnLockscreen = show;
    }


}
