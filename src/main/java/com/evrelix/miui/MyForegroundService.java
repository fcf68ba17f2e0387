package com.evrelix.miui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import unnamed.BillingParams;
import unnamed.ConnectivityRegistry;
import unnamed.NetworkTitleCallback;
import unnamed.PackageListener;
import unnamed.QuickSettingsPanel;
import unnamed.ReceiverCompat;
import unnamed.TileState;
import unnamed.VersionUtil;
import unnamed.DataConnectionLabelSink;

/**
 * MyForegroundService - A Foreground Service implementation.
 * Shows the overlay without the accessibility actions of MyAccessibilityService.
 */
public class MyForegroundService extends Service implements DataConnectionLabelSink {

    /** Unique identifier for the foreground service notification. */
    private static final int NOTIFICATION_ID = 1001;

    /** Preferences key for storing the state of the service. */
    private static final String PREF_BOOT = "qsServiceBootKey";
    /** Intent action for stopping the service. */
    private static final String ACTION_STOP_SERVICE = "com.example.bottomquicksettings.STOP_SERVICE";

    /** Shared preferences instance for the service. */
    public SharedPreferences prefs;
    /** Holds the overlay and tile state. */
    public final BillingParams controller = new BillingParams(12, false);
    /** Window manager used to show the overlay views. */
    public WindowManager windowManager;

    /**
     * Called by the system when the service is first created.
     * Initializes core components and sets connectivity registry state.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ConnectivityRegistry.service = this;
        // Unlike the accessibility service, this marks serviceRunning false while this service is
        // the registered one.
        ConnectivityRegistry.serviceRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service does not support binding
        return null;
    }

    /**
     * Called when the service is about to be destroyed.
     * Cleans up controller resources and resets connectivity registry state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destroy();
        ConnectivityRegistry.service = null;
    }

    /**
     * Called every time a client starts the service using startService(Intent).
     * Handles the stop command, shows the foreground notification and creates the overlay if the service is flagged as enabled.
     *
     * @param intent The Intent supplied to startService(Intent).
     * @param flags Additional data about this start request.
     * @param startId A unique integer representing this specific request to start.
     * @return Constant indicating how the system should handle the service process should it terminate.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification's cancel action sends this intent. It stops before startForeground
        // runs.
        if (intent != null && ACTION_STOP_SERVICE.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Check and Create Notification Channel (required for API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = this.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Runs on every start. Re-creating an existing channel id leaves its importance
            // unchanged.
            NotificationChannel channel = new NotificationChannel(
                    "bqs_service_channel",
                    channelName,
                    importance
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        Intent stopIntent = new Intent(this, MyForegroundService.class);
        stopIntent.setAction(ACTION_STOP_SERVICE);
        // Request code 0 with the same intent reuses one PendingIntent across starts.
        // FLAG_IMMUTABLE satisfies the mutability flag newer releases require.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "bqs_service_channel");
        builder.setContentTitle(this.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_app_icon_notif);
        // -1 is PRIORITY_LOW, used where channels do not exist.
        builder.setPriority(-1);
        builder.setOngoing(true);
        String cancel = this.getString(android.R.string.cancel);
        NotificationCompat.Action stopAction = new NotificationCompat.Action(0, cancel, stopPendingIntent);
        builder.addAction(stopAction);
        // Called before controller and overlay setup so the foreground promotion is not delayed by
        // them.
        this.startForeground(NOTIFICATION_ID, builder.build());

        // Runs on every start command, not only the first.
        this.controller.init(this);

        // Nothing here sets the boot flag, and the static state of MyAccessibilityService is left
        // untouched.
        if (this.prefs.getBoolean(PREF_BOOT, false)) {
            if ((QuickSettingsPanel) this.controller.overlay == null) {
                this.controller.overlay = new QuickSettingsPanel(getApplicationContext(), this);
            }
        }

        // After the process is killed, the system restarts the service with a null intent, which
        // the check at the top allows for.
        return START_STICKY;
    }

    /**
     * Called when the device configuration (like orientation, language, or screen size) changes.
     * Forwards the new configuration to the controller for overlay adjustments.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.updateConfiguration(newConfig);
    }

    /**
     * Returns the WindowManager obtained in onCreate().
     * @return The WindowManager instance.
     */
    @Override
    public WindowManager getWindowManager() {
        // Non-null once onCreate has run; there is no lazy fallback here.
        return windowManager;
    }

    /**
     * Not available in the foreground service.
     */
    @Override
    public void toggleSplitScreen() { /* Empty implementation */ }

    /**
     * Not available in the foreground service.
     */
    @Override
    public void lockScreen() { /* Empty implementation */ }

    /**
     * Not available in the foreground service.
     */
    @Override
    public void takeScreenshot() { /* Empty implementation */ }

    /**
     * Adds a view to the window manager.
     * @param view The view to add.
     * @param params The layout parameters for the view.
     * @return true if the view was added successfully, false otherwise.
     */
    @Override
    public boolean addView(View view, WindowManager.LayoutParams params) {
        return VersionUtil.addView(view, params, this.getWindowManager(), this);
    }

    /**
     * Updates a view in the window manager.
     * @param view The view to update.
     * @param params The updated layout parameters.
     * @return true if the view was updated successfully, false otherwise.
     */
    @Override
    public boolean updateView(View view, WindowManager.LayoutParams params) {
        return VersionUtil.updateView(view, params, this.getWindowManager());
    }

    /**
     * Removes a view from the window manager.
     * @param view The view to remove.
     * @return true if the view was removed successfully, false otherwise.
     */
    @Override
    public boolean removeView(View view) {
        return VersionUtil.removeView(view, false, this.getWindowManager());
    }

    /**
     * Removes a view from the window manager.
     * @param view The view to remove.
     * @param hardwareAcceleration The flag passed on to the removal.
     * @return true if the view was removed successfully, false otherwise.
     */
    @Override
    public boolean removeView(View view, boolean hardwareAcceleration) {
        return VersionUtil.removeView(view, hardwareAcceleration, this.getWindowManager());
    }

    /**
     * Package listeners are not supported by the foreground service.
     */
    @Override
    public void addListener(PackageListener listener) { /* Empty implementation */ }

    /**
     * Package listeners are not supported by the foreground service.
     */
    @Override
    public void removeListener(PackageListener listener) { /* Empty implementation */ }

    /**
     * Not available in the foreground service.
     *
     * @param packages Array of package names or tile specs to open.
     * @param callback Callback to run when the panel is open.
     * @param tag Optional tag for identification.
     */
    @Override
    public void openPanel(String[] packages, Runnable callback, String tag) {
        // Empty implementation
    }

    /**
     * Returns the TileState held by the controller.
     * @return The TileState instance.
     */
    @Override
    public TileState getTileState() {
        return (TileState) this.controller.tileState;
    }

    /**
     * Not available in the foreground service.
     * @param tileSpec The spec of the tile to open.
     * @param callback Callback for the tile.
     */
    @Override
    public void openTile(String tileSpec, NetworkTitleCallback callback) {
        // Empty implementation
    }

    /**
     * Sets the visibility of the overlay when the screen is locked.
     * Does nothing if no overlay is present.
     * @param showOnLockscreen True to show on lockscreen, false otherwise.
     */
    @Override
    public void setShowOnLockscreen(boolean showOnLockscreen) {
        QuickSettingsPanel overlayPanel = (QuickSettingsPanel) this.controller.overlay;

        if (overlayPanel != null) {
            overlayPanel.setShowOnLockscreen(showOnLockscreen);
        }
    }

    /**
     * Resets the service controller state.
     * Delegates to the controller's reset method.
     */
    @Override
    public void reset() {
        this.controller.reset();
    }

}
