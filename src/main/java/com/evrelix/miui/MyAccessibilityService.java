/*
 * Runs the quick-settings overlay panel from an accessibility service and routes panel requests to
 * system global actions. ensureInitialized sets up preferences, the package manager, the
 * controller, the enable/disable receiver and the window manager once, and most entry points call
 * it first. enableOverlay and disableOverlay store qsServiceBootKey and set the static state,
 * which onAccessibilityEvent checks before doing any work. openPanel records a PendingAction that
 * accessibility events act on for 3 s. Outside that window, window-state changes of real
 * activities go to the registered PackageListeners. The static instance and
 * ConnectivityRegistry.service expose the live service.
 */
package com.evrelix.miui;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppHelper;
import unnamed.BillingParams;
import unnamed.ConnectivityRegistry;
import unnamed.DataConnectionLabelSink;
import unnamed.DelayedEventTask;
import unnamed.ErrorLogger;
import unnamed.NetworkTitleCallback;
import unnamed.NodeActionTask;
import unnamed.PackageEvent;
import unnamed.PackageListener;
import unnamed.PendingAction;
import unnamed.PermissionUtil;
import unnamed.QuickSettingsPanel;
import unnamed.ReceiverCompat;
import unnamed.SystemIconReceiver;
import unnamed.TileState;
import unnamed.TileUtil;
import unnamed.VersionUtil;
import unnamed.WallpaperBackground;

public class MyAccessibilityService extends AccessibilityService implements DataConnectionLabelSink {

    /**
     * Set in the constructor and cleared in onDestroy; isConnected reports whether it is non-null.
     */
    public static MyAccessibilityService instance;
    /**
     * One-shot flag read by enableOverlay only when it creates a new panel; it is cleared right
     * after the shortcut broadcast is sent.
     */
    public static boolean openPanelFromShortcut = false;

    // 0 = overlay disabled, 1 = overlay enabled, 2 until either has happened
    public static int state = 2;

    /**
     * Null until ensureInitialized runs, so any method that reads prefs must call
     * ensureInitialized first.
     */
    public SharedPreferences prefs;
    public PackageManager packageManager;

    /**
     * Owns the overlay panel and the tile state: initialised in ensureInitialized, torn down by
     * disableOverlay.
     */
    public final BillingParams controller = new BillingParams(12, false);

    public WindowManager windowManager;

    /**
     * Written by openPanel and read by onAccessibilityEvent, which drops it once it is 3000 ms or
     * older.
     */
    public PendingAction pendingAction = null;

    /**
     * Registered in ensureInitialized for the two internal enable and disable actions, and
     * unregistered in onDestroy.
     */
    public final SystemIconReceiver receiver = new SystemIconReceiver(4, this);

    /**
     * Guard for ensureInitialized; it is set before the setup work, so a nested call returns at
     * once.
     */
    public boolean started = false;

    /**
     * Time of the last activity window-state event, used for the 500 ms System UI check and handed
     * to DelayedEventTask.
     */
    public long lastEventTime = 0L;
    public String lastPackage = "";

    /**
     * Copy-on-write, so the loop in notifyListeners works on a snapshot even if a listener is
     * added or removed during dispatch.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public MyAccessibilityService() {
        instance = this;
    }

    /**
     * Looks up a public no-argument method by name on StatusBarManager and calls it on the
     * "statusbar" system service. Any reflection failure, including a method that needs arguments,
     * is logged and returns before the close-panel broadcast.
     */
    public static void invokeStatusBarMethod(Context context, String methodName) {
        Object statusBarService = context.getSystemService("statusbar");
        try {
            @SuppressLint("PrivateApi")
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            @SuppressLint("DiscouragedPrivateApi")
            Method method = statusbarManager.getMethod(methodName);
            method.invoke(statusBarService);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            ErrorLogger.log(e);
            return;
        }
        AppHelper.broadcastClosePanel(context);
    }

    public void ensureInitialized() {
        if (started) return;
        started = true;

        packageManager = getPackageManager();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        controller.init(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.miui.SERVICE_ENABLE_INTERNAL");
        filter.addAction("com.example.miui.SERVICE_DISABLE_INTERNAL");
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the receiver is registered through ReceiverCompat; older releases use
            // the plain registerReceiver overload.
            ReceiverCompat.register(this, receiver, filter);
        } else {
            registerReceiver(receiver, filter);
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void onServiceConnected() {
        this.ensureInitialized();
        ConnectivityRegistry.service = this;
        ConnectivityRegistry.serviceRunning = true;
        // Brings the overlay back when it was enabled the last time the service ran.
        if (prefs.getBoolean("qsServiceBootKey", false)) {
            this.enableOverlay();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Runs the same teardown as onDestroy, so teardown can run twice; returning true makes the
        // system call onRebind on a later bind.
        onDestroy();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // A second teardown finds the receiver already unregistered, and the
            // IllegalArgumentException this throws is caught here.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // This also writes qsServiceBootKey as false, so onServiceConnected won't recreate the
        // overlay after a destroy.
        this.disableOverlay();

        instance = null;
        ConnectivityRegistry.service = null;
    }

    @Override
    public void onInterrupt() {
        this.ensureInitialized();
    }

    public void enableOverlay() {
        this.ensureInitialized();
        prefs.edit().putBoolean("qsServiceBootKey", true).apply();
        // The boot key is stored on every call, but state becomes 1 and a panel is built only when
        // no overlay exists yet.
        if ((QuickSettingsPanel) this.controller.overlay == null) {
            state = 1;
            this.controller.overlay = new QuickSettingsPanel(getApplicationContext(), this);
            if (openPanelFromShortcut) {
                AppHelper.sendBroadcastAction(this, "com.example.miui.OPEN_PANEL_FROM_SHORTCUT");
                openPanelFromShortcut = false;
            }
        }
    }

    public void disableOverlay() {
        this.ensureInitialized();
        // With state 0, onAccessibilityEvent ignores every event until enableOverlay runs again.
        state = 0;
        prefs.edit().putBoolean("qsServiceBootKey", false).apply();
        this.controller.destroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.ensureInitialized();
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.controller.updateConfiguration(newConfig);
    }

    @Override
    public WindowManager getWindowManager() {
        // Fallback for calls that come before ensureInitialized has set the field.
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    @Override
    public void reset() {
        this.controller.reset();
    }

    @Override
    public void toggleSplitScreen() {
        performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
    }

    @Override
    public void lockScreen() {
        performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
    }

    @Override
    public void takeScreenshot() {
        // GLOBAL_ACTION_TAKE_SCREENSHOT exists only from API 28, so older releases do nothing.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
    }

    @Override
    public boolean addView(View view, WindowManager.LayoutParams params) {
        // Passes the field directly instead of getWindowManager(), so it relies on
        // ensureInitialized having run.
        return VersionUtil.addView(view, params, this.windowManager, this);
    }

    @Override
    public boolean updateView(View view, WindowManager.LayoutParams params) {
        return VersionUtil.updateView(view, params, this.windowManager);
    }

    @Override
    public boolean removeView(View view) {
        return VersionUtil.removeView(view, false, this.windowManager);
    }

    @Override
    public boolean removeView(View view, boolean hardwareAccelerated) {
        return VersionUtil.removeView(view, hardwareAccelerated, this.windowManager);
    }

    @Override
    public void openPanel(String[] packageNames, Runnable callback, String source) {
        PendingAction action = new PendingAction();
        action.packages = packageNames;
        // This timestamp starts the 3000 ms window in which onAccessibilityEvent treats the action
        // as pending.
        action.timestamp = System.currentTimeMillis();
        action.callback = callback;
        action.tag = source;
        pendingAction = action;
        WindowManager manager = this.getWindowManager();
        QuickSettingsPanel overlayPanel = (QuickSettingsPanel) this.controller.overlay;
        // The panel window stops taking focus, so the system panel gets the input.
        QuickSettingsPanel.detachView(manager, overlayPanel != null ? overlayPanel.getLayout() : null);
        WallpaperBackground holder = WallpaperBackground.getInstance(this);
        // Starts a fade from fadeAlpha to 1.0 over 300 ms only when no animation is already
        // running.
        if (holder.animator == null) {
            holder.alpha = holder.fadeAlpha;
            holder.animateFade(holder.alpha, 1.0f, 300, false);
        }
        performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
    }

    @Override
    public TileState getTileState() {
        return (TileState) this.controller.tileState;
    }

    @Override
    public void openTile(String tileSpec, NetworkTitleCallback callback) {
        // Wraps the single tile spec in an array and passes the callback on as the Runnable, with
        // a fixed source tag.
        this.openPanel(new String[]{tileSpec}, callback, "$BQS_3P_TILE$");
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        this.ensureInitialized();
        // Only state 1 handles events; the starting value 2 is ignored in the same way as 0.
        if (state != 1) {
            return;
        }
        // Example: an action opened at t=10000 is pending for an event at 12500 (2500 < 3000), but
        // expired at 13200, and is then cleared below.
        boolean pending = pendingAction != null &&
                (System.currentTimeMillis() - pendingAction.timestamp < 3000L);

        if (pending) {
            AccessibilityNodeInfo rootNode;
            try {
                rootNode = event.getSource();
            } catch (NullPointerException e) {
                // If getting the source node fails, the action is dropped and an error toast is
                // shown.
                ErrorLogger.log(e);
                AppHelper.showToast(1, this, getString(R.string.error_message_action_message));
                pendingAction = null;
                return;
            }
            // Each event in the window posts its own task 100 ms later; the pending action is not
            // cleared here, so later events also go to NodeActionTask.
            new Handler().postDelayed(new NodeActionTask(11, this, rootNode), 100L);
            return;
        }

        if (pendingAction != null) {
            pendingAction = null;
        }

        CharSequence packageSequence = event.getPackageName();
        if (packageSequence == null) {
            return;
        }
        String packageName = packageSequence.toString();
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; every other event type is ignored.
        if (event.getEventType() != 32) {
            return;
        }
        CharSequence classSequence = event.getClassName();
        if (classSequence == null) {
            return;
        }
        String className = classSequence.toString();
        ComponentName componentName = new ComponentName(packageName, className);
        ActivityInfo activityInfo;
        try {
            // Only class names that resolve to an activity of the package get past this point; a
            // lookup failure ends handling like a null result.
            activityInfo = packageManager.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            activityInfo = null;
        }
        if (activityInfo == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long lastEvent = lastEventTime;
        // Updated before the System UI check, so each burst event restarts the window. Example:
        // System UI events at 1000 and 1300 differ by 300 < 500, so a DelayedEventTask carrying
        // 1300 runs after 500 ms.
        lastEventTime = System.currentTimeMillis();

        // Repeated System UI window changes are re-checked after a delay
        if (packageName.contains("com.android.systemui") && now - lastEvent < 500L) {
            new Handler().postDelayed(new DelayedEventTask(this, lastEventTime), 500L);
            return;
        }

        lastPackage = packageName;
        // Listeners are notified both before and after the close-panel broadcast.
        notifyListeners(new PackageEvent(packageName));
        AppHelper.broadcastClosePanel(this);
        notifyListeners(new PackageEvent(packageName));
    }

    public void notifyListeners(PackageEvent event) {
        // Callbacks run while the lock is held, so addListener and removeListener from other
        // threads wait until dispatch finishes.
        synchronized (listeners) {
            for (PackageListener listener : (CopyOnWriteArrayList<PackageListener>) listeners) {
                listener.onPackageEvent(event);
            }
        }
    }

    @Override
    public void addListener(PackageListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PackageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setShowOnLockscreen(boolean show) {
        QuickSettingsPanel panel = (QuickSettingsPanel) this.controller.overlay;
        if (panel != null) {
            panel.setShowOnLockscreen(show);
        }
    }

    /**
     * Whether the panel service is on, in either host.
     */
    public static boolean isRunning() {
        return ConnectivityRegistry.isServiceRunning();
    }

    /**
     * Whether the accessibility service is bound, so its accessibility-overlay windows can be used.
     */
    public static boolean isConnected() {
        return instance != null;
    }

    /**
     * Adds a window through the given window manager, for callers with no bound service.
     */
    public static boolean addOverlayDirectly(View view, WindowManager.LayoutParams params, WindowManager windowManager, Context context) {
        return VersionUtil.addView(view, params, windowManager, context);
    }

    /**
     * Builds a list of integer issue codes; an empty list means no setup issue was found. Code 5
     * is added for a missing core permission, code 3 when notifications are enabled without
     * notification access, and TileUtil's ids when the status bar option is on.
     */
    public static ArrayList<Integer> buildSetupIssues(Context context) {
        ArrayList<Integer> issues = new ArrayList<>();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!PermissionUtil.hasCorePermission(context)) {
            issues.add(5);
        }
        boolean showNotif = prefs.getBoolean(context.getString(R.string.show_notifications_key), false);
        boolean showStatus = prefs.getBoolean(context.getString(R.string.show_status_bar_key), false);
        if (showNotif && !PermissionUtil.hasNotificationAccess(context)) {
            issues.add(3);
        }
        if (showStatus) {
            issues.addAll(TileUtil.getStatusBarTileIds(context));
        }
        return issues;
    }
}
