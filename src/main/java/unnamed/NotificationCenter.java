/*
 * Keeps one card per posted notification in a LinkedHashMap, whose insertion order is the display
 * order. Listeners are told when a card is shown, rebound or removed. Settings are read once, in
 * the constructor. addNotification decides whether a notification gets a card and then dispatches
 * it. clear and refresh remove cards and report each removal. setBackgroundColor repaints the
 * cards that exist.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import com.evrelix.miui.Fragment.CustomiseColoursFragment;
import com.evrelix.miui.Notifications.NotificationListener;
import com.evrelix.miui.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The panel's store of notification cards, keyed by StatusBarNotification key in display order,
 * with the listener lists told of shown, updated and removed cards and of re-sorts, and the
 * notification blacklist. One shared instance (getInstance).
 */
public final class NotificationCenter {
    /**
     * Set by every constructor call, not only by getInstance, so the last instance built is the
     * one returned; null until the first is made.
     */
    public static NotificationCenter instance = null;

    /** Initial expanded state of new cards (auto-expand preference). */
    public static boolean autoExpand;
    /** Dynamic colours: cards take their colour from the app icon instead of backgroundColor. */
    public static boolean useAppIconBackground;

    /**
     * Template class name compared with getNotificationStyle's result to recognise media
     * notifications.
     */
    public static final String MEDIA_STYLE = "android.app.Notification$MediaStyle";

    public final Context context;
    public final SharedPreferences prefs;
    public int backgroundColor;
    public boolean miuiNotifFix;
    /**
     * Package names read from preferences once; addNotification and refresh only test membership.
     */
    public Set blacklist;

    public final LinkedHashMap<String, NotificationView> notifications = new LinkedHashMap<>();
    /** The same map, under the name the settings screen reads. */
    public final LinkedHashMap<String, NotificationView> notificationViews = notifications;

    /** Told of every card that is shown (addNotification(view, position)). */
    public final CopyOnWriteArrayList<ColourListener> listeners = new CopyOnWriteArrayList<>();
    /** Told of every card that is removed. */
    public final CopyOnWriteArrayList<BlockListener> dataListeners = new CopyOnWriteArrayList<>();
    /** Told when a shown card is rebound to an updated notification. */
    public final CopyOnWriteArrayList<NotificationUpdateCallback> addedListeners = new CopyOnWriteArrayList<>();
    /** Told after the cards are re-sorted, with the whole map. */
    public final CopyOnWriteArrayList<NotificationChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    /**
     * The lock object is changeListeners itself, so add and remove synchronise on the same monitor
     * as any code that locks the list directly.
     */
    public final Object listenersLock = changeListeners;

    public NotificationCenter(Context context) {
        instance = this;
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.backgroundColor = CustomiseColoursFragment.getBackgroundColor(context);
        // These statics are overwritten by each construction, so every instance shares the values
        // read last.
        useAppIconBackground = prefs.getBoolean(context.getString(R.string.notifications_dynamic_colours_key), false);
        autoExpand = Prefs.getBoolean(R.bool.default_auto_expand_notifs, context, prefs,
                context.getString(R.string.key_auto_expand_notifs));
        this.miuiNotifFix = prefs.getBoolean(context.getString(R.string.key_miui_notifs_fix), false);
        // An absent preference gives an empty set, so no package is blacklisted.
        this.blacklist = prefs.getStringSet("key_blacklist_notifications", new HashSet<String>());
    }

    public static NotificationCenter getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared instance does not hold the Activity
            // that asked for it.
            instance = new NotificationCenter(context.getApplicationContext());
        }
        return instance;
    }

    public static NotificationCenter get(Context context) {
        return getInstance(context);
    }

    /** The notification's android.template, or "" when there is none. */
    public static String getNotificationStyle(StatusBarNotification sbn) {
        // Null input and missing extras both give the empty string, so callers can compare the
        // result without null checks.
        if (sbn == null) {
            return "";
        }
        Bundle extras = sbn.getNotification().extras;
        String template = extras == null ? null : extras.getString(Notification.EXTRA_TEMPLATE);
        return template == null ? "" : template;
    }

    /**
     * Shows a posted notification: a known key rebinds its card in place (update listeners are
     * told); a new one gets a card (MediaStyle a colourised one) unless it is filtered out by the
     * "hide persistent", "only music" and blacklist settings. position is its rank for the panel.
     */
    public final void addNotification(StatusBarNotification sbn, int position) {
        String key = sbn.getKey();
        // A key already in the map is an update: the card is rebound in place and keeps its
        // position. The filters below are not applied to it again.
        if (notifications.containsKey(key)) {
            NotificationView view = notifications.get(key);
            if (view == null) {
                // A key that maps to null is reported, and this update is dropped.
                CrashReporter.report(new Exception("onNotificationChanged: view == null"));
                return;
            }
            view.statusBarNotification = sbn;
            view.rebuild();
            // The fix flag is set again after rebuild, as dispatchNotification does for new cards.
            if (miuiNotifFix) {
                view.setMiuiNotifFix(true);
            }
            for (NotificationUpdateCallback callback : addedListeners) {
                callback.onNotificationUpdated();
            }
            return;
        }

        // A null package or tag becomes the empty string, so the equals and contains calls below
        // cannot throw.
        String packageName = sbn.getPackageName() == null ? "" : sbn.getPackageName();
        String tag = sbn.getTag() == null ? "" : sbn.getTag();
        boolean isGroupSummary = (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0;

        // Is another notification of the same package already shown?
        boolean samePackageExists = false;
        // No early break is needed: the loop only records whether another card of this package
        // exists.
        for (NotificationView view : notifications.values()) {
            if (!key.equals(view.getKey()) && packageName.equals(view.getStatusBarNotification().getPackageName())) {
                samePackageExists = true;
            }
        }
        // A second notification of a package replaces the first group summary shown.
        if (samePackageExists && !isGroupSummary) {
            for (NotificationView view : notifications.values()) {
                if ((view.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && packageName.equals(view.getStatusBarNotification().getPackageName())) {
                    notifications.remove(view.getKey());
                    removeNotificationView(view);
                    // The break is required: the map was changed inside its own loop, and going on
                    // would throw ConcurrentModificationException.
                    break;
                }
            }
        }

        // The app's own notifications without actions, and summaries of a package already shown,
        // get no card.
        if (sbn.getNotification().actions == null && packageName.equals(context.getPackageName())) {
            return;
        }
        if (isGroupSummary && samePackageExists) {
            return;
        }
        // Drops the app's own notification whose tag holds both its package name and
        // AlertWindowNotification.
        if (tag.contains(context.getPackageName()) && tag.contains("AlertWindowNotification")) {
            return;
        }
        String style = getNotificationStyle(sbn);
        // With hide persistent on, notifications that cannot be cleared are dropped, except media
        // ones.
        if (NotificationListener.hidePersistentNotifs && !sbn.isClearable() && !style.equals(MEDIA_STYLE)) {
            return;
        }
        if (NotificationListener.onlyShowMusicNotifs && !style.equals(MEDIA_STYLE)) {
            return;
        }
        // The blacklist is checked last. Updates to an existing card of a package blacklisted
        // later still go through, since updates return earlier.
        if (blacklist.contains(packageName)) {
            return;
        }

        // Media notifications get the colourising subclass; all others get a plain
        // NotificationView.
        NotificationView view = style.equals(MEDIA_STYLE)
                ? new NotificationColorizer(context)
                : new NotificationView(context, 0);
        view.bind(sbn);
        // Stored before dispatch, so any listener that reads the map already finds the new card.
        notifications.put(key, view);
        dispatchNotification(view, position);
    }

    /** Tells the listeners that view is shown at position. */
    public final void dispatchNotification(NotificationView view, int position) {
        // Applied before any listener gets the view, so no listener sees the card without the
        // flag.
        if (miuiNotifFix) {
            view.setMiuiNotifFix(true);
        }
        synchronized (listeners) {
            // The list is copy-on-write, so a listener that registers or unregisters during this
            // loop does not change what the loop visits.
            for (ColourListener listener : listeners) {
                listener.addNotification(view, position);
            }
        }
    }

    /** Tells the listeners that view was taken out of the store. */
    public final void removeNotificationView(NotificationView view) {
        synchronized (dataListeners) {
            for (BlockListener listener : dataListeners) {
                listener.removeNotification(view);
            }
        }
    }

    /** Removes every card; each removal is reported. */
    public final void clear() {
        // Removal goes through the iterator so the map can shrink while it is walked. Each card
        // leaves the map before its removal is reported.
        Iterator<Map.Entry<String, NotificationView>> it = notifications.entrySet().iterator();
        while (it.hasNext()) {
            NotificationView view = it.next().getValue();
            it.remove();
            removeNotificationView(view);
        }
    }

    /** Removes the cards of packages that are now on the blacklist. */
    public final void refresh() {
        Iterator<Map.Entry<String, NotificationView>> it = notifications.entrySet().iterator();
        while (it.hasNext()) {
            NotificationView view = it.next().getValue();
            // New notifications from listed packages are already filtered in addNotification, so
            // this only removes cards shown before they were blacklisted.
            if (blacklist.contains(view.getStatusBarNotification().getPackageName())) {
                it.remove();
                removeNotificationView(view);
            }
        }
    }

    /** The listener gets the current cards at once. */
    public final void addChangeListener(NotificationChangeListener listener) {
        synchronized (listenersLock) {
            changeListeners.add(listener);
        }
        // The new listener gets the live map, not a copy, and the call runs outside the lock.
        listener.onItemsChanged(notifications);
    }

    public final void removeChangeListener(NotificationChangeListener listener) {
        synchronized (listenersLock) {
            changeListeners.remove(listener);
        }
    }

    public final void addDataListener(BlockListener listener) {
        synchronized (dataListeners) {
            dataListeners.add(listener);
        }
    }

    public final void removeDataListener(BlockListener listener) {
        synchronized (dataListeners) {
            dataListeners.remove(listener);
        }
    }

    /**
     * Stores the colour and repaints the cards with it unless dynamic colours are on; MediaStyle
     * cards keep their own colour.
     */
    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // With dynamic colours on, only the stored colour changes and the cards are not repainted.
        if (useAppIconBackground) {
            return;
        }
        for (NotificationView view : notifications.values()) {
            // Media cards are skipped so they keep their own colour.
            if (!getNotificationStyle(view.getStatusBarNotification()).equals(MEDIA_STYLE)) {
                view.setNotificationBackgroundColor(color);
            }
        }
    }
}
