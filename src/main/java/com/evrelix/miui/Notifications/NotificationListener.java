/*
 * A notification listener service that copies the active notifications into a shared
 * NotificationCenter, sorts them and hands the sorted map to every registered change listener.
 * onCreate sets up the context, preferences, store, the static filter flags and a receiver for
 * app-internal actions; onDestroy clears the store and unregisters that receiver. System callbacks
 * are not handled inline but posted to the main-thread handler as runnables, and the first full
 * load runs 500 ms after the listener connects. Loading and sorting only happen when the
 * show-notifications preference is on and the service counts as enabled.
 */
package com.evrelix.miui.Notifications;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.Toast;

import com.evrelix.miui.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppHelper;
import unnamed.ConnectivityRegistry;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter;
import unnamed.NetworkTitleCallback;
import unnamed.NotificationCenter;
import unnamed.NotificationChangeListener;
import unnamed.NotificationComparator;
import unnamed.NotificationUpdateRunnable;
import unnamed.NotificationView;
import unnamed.RankingUpdateRunnable;
import unnamed.ReceiverCompat;
import unnamed.SystemIconReceiver;

public class NotificationListener extends NotificationListenerService {

    /**
     * Set true in onListenerConnected and false in onListenerDisconnected;
     * refreshActiveNotifications returns at once while it is false.
     */
    public boolean listenerConnected = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NetworkTitleCallback refreshTask = new NetworkTitleCallback(22, this);

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, and
     * it is the handler the broadcast receiver is delivered on.
     */
    public final Handler handler = new Handler();
    public final SystemIconReceiver notificationReceiver = new SystemIconReceiver(5, this);

    public Context c;
    public SharedPreferences prefs;

    public NotificationCenter notificationStore;

    /**
     * Static, so other classes read them without a service reference; onCreate loads both from
     * preferences, falling back to resource defaults.
     */
    public static boolean hidePersistentNotifs = false;
    public static boolean onlyShowMusicNotifs = false;
    /**
     * Cached preference key, filled in onCreate and refilled lazily by isShowNotificationsEnabled
     * when null or empty.
     */
    public static String KEY_SHOW_NOTIFICATIONS = null;

    public boolean defaultHidePersistent = false;
    public boolean defaultOnlyShowMusic = false;

    public RankingMap ranking;

    /**
     * The service counts as enabled when ConnectivityRegistry reports it running, or when
     * qsServiceBootKey is true. That preference defaults to false.
     */
    public final boolean isServiceEnabled() {
        if (ConnectivityRegistry.isServiceRunning()) return true;
        return prefs.getBoolean("qsServiceBootKey", false);
    }

    public final boolean isShowNotificationsEnabled() {
        if (KEY_SHOW_NOTIFICATIONS == null || KEY_SHOW_NOTIFICATIONS.isEmpty()) {
            KEY_SHOW_NOTIFICATIONS = c.getString(R.string.show_notifications_key);
        }

        // Defaults to false, so notifications stay hidden until the preference has been written.
        return prefs.getBoolean(KEY_SHOW_NOTIFICATIONS, false);
    }

    public final void refreshActiveNotifications() {
        if (!listenerConnected || !isShowNotificationsEnabled() || !isServiceEnabled()) return;

        StatusBarNotification[] notifs;
        // Security and null-pointer failures are logged and the refresh is skipped. Out-of-memory
        // errors are counted first: counts 1 and 2 log and show a toast, count 3 and later return
        // silently, so the toast appears at most twice per service instance.
        try {
            notifs = getActiveNotifications();
        } catch (SecurityException | NullPointerException e1) {
            ErrorLogger.log(e1);
            return;
        } catch (OutOfMemoryError e1) {
            outOfMemoryCount++;
            if (outOfMemoryCount > MAX_OUT_OF_MEMORY_COUNT) return;
            ErrorLogger.log(new Exception(e1.getMessage()));
            AppHelper.showToast(Toast.LENGTH_LONG, c, c.getString(R.string.error_message_action_message));
            return;
        }

        // i is each notification's position in the array the system returned, passed to the store
        // together with the notification.
        int i = 0;
        for (StatusBarNotification notif : notifs) {
            notificationStore.addNotification(notif, i++);
        }

        // The ranking is replaced after the store is filled and before sorting runs.
        ranking = getCurrentRanking();

        sortNotifications();
    }

    public final void sortNotifications() {
        if (!isShowNotificationsEnabled() || !isServiceEnabled()) return;

        LinkedHashMap<String, NotificationView> currNotifs = notificationStore.notifications;
        // Values are copied into a list because the map cannot be sorted in place.
        LinkedList<NotificationView> sortedNotifs = new LinkedList<>(currNotifs.values());

        try {
            Collections.sort(sortedNotifs, notificationComparator);
        } catch (IllegalArgumentException e) {
            ErrorReporter.log(e);
            return;
        }

        // The map keeps insertion order, so clearing it and reinserting the sorted entries makes
        // its iteration order match the sort.
        notificationStore.notifications.clear();
        for (NotificationView entry : sortedNotifs) {
            notificationStore.notifications.put(entry.getKey(), entry);
        }

        currNotifs = notificationStore.notifications;
        // Notify all registered listeners of the re-sorted notifications
        synchronized (notificationStore.listenersLock) {
            for (NotificationChangeListener listener : (CopyOnWriteArrayList<NotificationChangeListener>) notificationStore.changeListeners) {
                listener.onItemsChanged(currNotifs);
            }
        }
    }

    public int outOfMemoryCount = 0;
    private static final int MAX_OUT_OF_MEMORY_COUNT = 2;
    public final NotificationComparator notificationComparator = new NotificationComparator(this);

    @Override
    public final void onCreate() {
        super.onCreate();
        c = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(c);

        // Get keys and defaults
        KEY_SHOW_NOTIFICATIONS = c.getString(R.string.show_notifications_key);

        // Init notification store
        notificationStore = NotificationCenter.getInstance(c);

        // Init default vals
        defaultHidePersistent = c.getResources().getBoolean(R.bool.default_hide_persistant_notifs);
        // The stored preference wins; the resource boolean applies only when the key is absent.
        hidePersistentNotifs = prefs.getBoolean(c.getString(R.string.key_hide_persistant_notifs), defaultHidePersistent);

        defaultOnlyShowMusic = c.getResources().getBoolean(R.bool.default_only_show_music_notifs);
        onlyShowMusicNotifs = prefs.getBoolean(c.getString(R.string.key_only_show_music_notifs), defaultOnlyShowMusic);

        // Init broadcast receiver
        IntentFilter iF = new IntentFilter();
        iF.addAction("com.example.miui.REMOVE_NOTIFICATION_ORIGINAL");
        iF.addAction("com.example.miui.UPDATE_NOTIFICATIONS");
        iF.addAction("com.example.miui.CLEAR_ALL_NOTIFICATIONS");
        iF.addAction("com.example.miui.HIDE_PERSISTANT_NOTIFS");
        iF.addAction("com.example.miui.ONLY_SHOW_MUSIC_NOTIFS");
        iF.addAction("com.example.miui.REMOVE_NOTIFICATION_ON_FAIL");
        // From Android 13 on, registration goes through ReceiverCompat; older versions use the
        // four-argument call with no permission and deliver on handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(c, notificationReceiver, iF, handler);
        } else {
            c.registerReceiver(notificationReceiver, iF, null, handler);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The store is emptied before the receiver is removed; the receiver was registered in
        // onCreate, so this call expects onCreate to have run.
        notificationStore.clear();
        c.unregisterReceiver(notificationReceiver);
    }

    @Override
    public final void onListenerConnected() {
        listenerConnected = true;

        Runnable r = this::refreshActiveNotifications;
        // The first load is delayed by 500 ms after connection instead of running inside the
        // callback.
        mainHandler.postDelayed(r, 500);
    }

    @Override
    public final void onListenerDisconnected() {
        listenerConnected = false;
    }

    @Override
    public final void onNotificationPosted(final StatusBarNotification notif, RankingMap map) {
        // Posts and removals share one runnable type, told apart only by the last argument: 0
        // here, 1 in onNotificationRemoved.
        Runnable r = new NotificationUpdateRunnable(NotificationListener.this, map, notif, 0);
        mainHandler.post(r);
    }

    @Override
    public final void onNotificationRankingUpdate(RankingMap map) {
        Runnable r = new RankingUpdateRunnable(this, map, 4, false);
        mainHandler.post(r);
    }

    @Override
    public final void onNotificationRemoved(final StatusBarNotification notif, RankingMap map) {
        Runnable r = new NotificationUpdateRunnable(NotificationListener.this, map, notif, 1);
        mainHandler.post(r);
    }
}
