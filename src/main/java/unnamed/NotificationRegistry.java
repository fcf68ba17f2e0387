/*
 * Keeps one app-wide registry of notification cards built from StatusBarNotifications and fans
 * events out to four listener lists. onNotificationPosted either rebinds an existing card and
 * tells update listeners, or filters the new notification (own-package, tag, persistent,
 * media-only, blacklist and group-summary rules), creates a card and hands it to colour listeners
 * through notifyPosted. Removals, from group-summary pruning or clearAll, go to block listeners
 * through notifyRemoved. When the last block and colour listeners are gone, clearIfUnused empties
 * the card map. Preferences read in the constructor fix most filtering flags.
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

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationRegistry {
    // Instance. It should only be created and stored here once.
    // And `getInstance` should be used to get it.
    public static NotificationRegistry instance = null;

    /**
     * The application context when created through getInstance; every card is built with it.
     */
    public final Context context;

    /**
     * Starts from the saved notification colour; applyColour replaces it.
     */
    public int colour;
    /**
     * Static and read only in the constructor, so later preference changes are not seen here;
     * applyColour reads the preference again instead.
     */
    public static boolean dynamicColours;
    public static boolean autoExpandNotifs;
    public boolean miuiNotifFix;
    public final SharedPreferences prefs;

    /**
     * Keyed by StatusBarNotification key. Insertion order decides which group summary is pruned
     * first in onNotificationPosted.
     */
    public final LinkedHashMap<String, NotificationCardView> notifications =
            new LinkedHashMap<>();

    /**
     * Colour listeners receive each new card through notifyPosted; block listeners receive
     * removals; update listeners are told when an existing card is rebound; status listeners are
     * given the map itself.
     */
    public final CopyOnWriteArrayList<ColourListener> colourListeners =
            new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<BlockListener> blockListeners =
            new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<NotificationUpdateCallback> updateListeners =
            new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<StatusListener> statusListeners =
            new CopyOnWriteArrayList<>();

    /**
     * Package names read from key_blacklist_notifications; a notification whose package is listed
     * never gets a card.
     */
    public Set blacklist;

    public NotificationRegistry(Context context) {
        // Any construction overwrites the static instance, not only the lazy one in getInstance.
        instance = this;

        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);

        this.colour =
                CustomiseColoursFragment.getNotificationColour(context);

        dynamicColours = this.prefs.getBoolean(
                context.getString(R.string.notifications_dynamic_colours_key),
                false
        );

        autoExpandNotifs = Prefs.getBoolean(
                R.bool.default_auto_expand_notifs,
                this.context,
                this.prefs,
                context.getString(R.string.key_auto_expand_notifs)
        );

        this.miuiNotifFix = this.prefs.getBoolean(
                context.getString(R.string.key_miui_notifs_fix),
                false
        );

        // Passed as the value returned when the preference key is absent.
        Set emptySet = new DelegateRegistry(0);
        this.blacklist = this.prefs.getStringSet(
                "key_blacklist_notifications",
                emptySet
        );
    }

    // NOTE: This method may not be thread-safe.
    public static NotificationRegistry getInstance(Context context) {
        // NOTE: The context is passed here but only used if it is needed to
        // be created lazily.
        if (instance == null) {
            instance = new NotificationRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The card gets the fix flag before listeners see it; each colour listener's owner then
     * inserts the card at the given position.
     */
    public final void notifyPosted(NotificationCardView card, int position) {
        if (this.miuiNotifFix) {
            card.setMiuiNotifFix(true);
        }

        synchronized (this.colourListeners) {
            for (ColourListener listener : this.colourListeners) {
                listener.owner.addNotification(card, position);
            }
        }
    }

    public final void onNotificationPosted(StatusBarNotification sbn, int position) {
        // A known key is an update: the card is rebound to the new StatusBarNotification in place,
        // keeps its map slot, and only update listeners are told.
        if (this.notifications.containsKey(sbn.getKey())) {
            // Notification already posted, update it.
            NotificationCardView myNotification =
                    this.notifications.get(sbn.getKey());
            // A mapped null value means the map is inconsistent; it is reported and the update is
            // dropped.
            if (myNotification == null) {
                CrashReporter.report(
                        new Exception("onNotificationChanged: myNotification == null")
                );
                return;
            }

            myNotification.statusBarNotification = sbn;
            myNotification.bindNotification();

            if (this.miuiNotifFix) {
                myNotification.setMiuiNotifFix(true);
            }

            synchronized (this.updateListeners) {
                for (NotificationUpdateCallback callback : this.updateListeners) {
                    callback.owner.onNotificationUpdated();
                }
            }
            return;
        }

        NotificationCardView notificationCardView;
        String key = sbn.getKey();
        LinkedHashMap<String, NotificationCardView> map =
                this.notifications;

        // The source package
        String packageName = "";

        // Is FLAG_GROUP_SUMMARY set?
        boolean isGroupSummary = (sbn.getNotification().flags &
                Notification.FLAG_GROUP_SUMMARY) == Notification.FLAG_GROUP_SUMMARY;

        // The tag of this notification
        String tag = sbn.getTag();

        String currentKey = sbn.getKey();

        boolean samePackageExists = false;
        packageName = sbn.getPackageName();

        // Nulls are turned into empty strings so the equals calls below never run on null.
        if (tag == null) {
            tag = "";
        }
        if (currentKey == null) {
            currentKey = "";
        }
        if (packageName == null) {
            packageName = "";
        }

        // Is another notification from the same package already shown?
        {
            // Sets samePackageExists when any other key in the map comes from the same package.
            // Example: keys a (package p) and b (package q) plus a new c from p give true.
            Collection<NotificationCardView> values =
                    map.values();
            for (NotificationCardView q : values) {
                String s = q.getKey();
                StatusBarNotification tmpSBN = q.getStatusBarNotification();

                if (!currentKey.equals(s) && packageName.equals(tmpSBN.getPackageName())) {
                    samePackageExists = true;
                }
            }
        }

        // If this notification is not a group summary and another one from
        // the same package exists, remove the first group summary shown.
        {
            // A non-summary arriving while its package is already shown removes the first
            // group-summary card in map order, whichever package it belongs to, and reports it to
            // block listeners; the break stops after one removal so iteration does not go on over
            // the changed map.
            if (samePackageExists && !isGroupSummary) {
                loop: {
                    Collection<NotificationCardView> values = map.values();
                    for (NotificationCardView nvalue: values) {
                        StatusBarNotification tmpSBN =
                                nvalue.getStatusBarNotification();
                        if ((tmpSBN.getNotification().flags &
                                Notification.FLAG_GROUP_SUMMARY)
                                == Notification.FLAG_GROUP_SUMMARY) {
                            map.remove(nvalue.getKey());
                            nvalue.getKey();
                            this.notifyRemoved(nvalue);
                            break loop;
                        }
                    }
                }
            }
        }

        // Skip notifications that should not be shown.
        if ((sbn.getNotification().actions != null ||
                !sbn.getPackageName().equals(
                        "com.example.miui")) && !(isGroupSummary && samePackageExists)) {
            // Reached only when the notification has actions or comes from a package other than
            // com.example.miui, and is not a group summary from an already shown package; such
            // summaries get no card. Tags naming both that package and AlertWindowNotification are
            // dropped here.
            if (tag.contains("com.example.miui")
                    && tag.contains("AlertWindowNotification")) {
                return;
            }
            // With hidePersistent set, a notification the user cannot clear survives only if it
            // uses MediaStyle.
            if (NotificationListener.hidePersistent && !sbn.isClearable()) {
                String template = getTemplate(sbn);
                if (!template.equals("android.app.Notification$MediaStyle")) {
                    return;
                }
            }
            // mediaOnly drops every non-MediaStyle notification, clearable or not.
            if (NotificationListener.mediaOnly) {
                String template = getTemplate(sbn);
                if (!template.equals("android.app.Notification$MediaStyle")) {
                    return;
                }
            }

            if (this.blacklist.contains(packageName)) {
                return;
            }

            {
                // MediaStyle notifications get a ColorizedNotificationLayout, all others a plain
                // NotificationCardView.
                String template = getTemplate(sbn);
                if (template.equals(
                        "android.app.Notification$MediaStyle")) {
                    notificationCardView =
                            new ColorizedNotificationLayout(this.context);
                    notificationCardView.setNotification(sbn);
                } else {
                    notificationCardView =
                            new NotificationCardView(this.context);
                    notificationCardView.setNotification(sbn);
                }
            }

            // Stored under the raw key, not the null-normalised currentKey.
            this.notifications.put(key, notificationCardView);
            notifyPosted(notificationCardView, position);
        }
    }

    /**
     * Clears the map only when both block and colour listener lists are empty; status and update
     * listener counts are not checked.
     */
    public final void clearIfUnused() {
        int size = this.blockListeners.size();
        if (size == 0) {
            size = this.colourListeners.size();
            if (size == 0) {
                this.clearAll();
            }
        }
    }

    /**
     * Each entry is removed through the iterator before block listeners are told, so the map
     * shrinks during iteration without ConcurrentModificationException.
     */
    public final void clearAll() {
        Set entries = notifications.entrySet();
        for (Iterator iterator = entries.iterator();
             iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            NotificationCardView value = (NotificationCardView) entry.getValue();
            iterator.remove();
            this.notifyRemoved(value);
        }
    }

    /**
     * The listener is registered first, then handed the notifications map.
     */
    public final void addStatusListener(StatusListener listener) {
        synchronized (this.statusListeners) {
            statusListeners.add(listener);
        }
        listener.setNotifications(notifications);
    }

    /**
     * Each remove method calls clearIfUnused while still holding that list's lock.
     */
    public final void removeStatusListener(StatusListener listener) {
        synchronized (this.statusListeners) {
            statusListeners.remove(listener);
            this.clearIfUnused();
        }
    }

    public final void addColourListener(ColourListener listener) {
        synchronized (this.colourListeners) {
            colourListeners.add(listener);
        }
    }

    public final void removeColourListener(ColourListener listener) {
        synchronized (this.colourListeners) {
            colourListeners.remove(listener);
            this.clearIfUnused();
        }
    }

    public final void addBlockListener(BlockListener listener) {
        synchronized (this.blockListeners) {
            blockListeners.add(listener);
        }
    }

    public final void removeBlockListener(BlockListener listener) {
        synchronized (this.blockListeners) {
            blockListeners.remove(listener);
            this.clearIfUnused();
        }
    }

    public final void addUpdateListener(NotificationUpdateCallback callback) {
        synchronized (this.updateListeners) {
            updateListeners.add(callback);
        }
    }

    public final void removeUpdateListener(NotificationUpdateCallback callback) {
        synchronized (this.updateListeners) {
            updateListeners.remove(callback);
            this.clearIfUnused();
        }
    }

    /**
     * Returns the android.template extra, or an empty string for a null notification or a missing
     * extra, so callers compare with the MediaStyle class name without null checks.
     */
    public static String getTemplate(StatusBarNotification notification) {
        if (notification == null) {
            return "";
        } else {
            Bundle bundle = notification.getNotification().extras;
            String template = bundle.getString("android.template");
            if (template != null) {
                return template;
            }
            return "";
        }
    }

    /**
     * Each block listener removes the card; both callers drop it from the map before calling.
     */
    public final void notifyRemoved(NotificationCardView card) {
        synchronized (this.blockListeners) {
            for (BlockListener listener : this.blockListeners) {
                listener.removeNotification(card);
            }
        }
        card.getClass();
    }

    /**
     * Existing non-MediaStyle cards are repainted only when the dynamic colours preference, read
     * fresh here rather than from the static copy, is off; the field is updated either way.
     */
    public final void applyColour(int colour) {
        this.colour = colour;
        String key = this.context.getString(R.string.notifications_dynamic_colours_key);
        if (!this.prefs.getBoolean(key, false)) {
            Collection<NotificationCardView> values =
                    this.notifications.values();
            for (NotificationCardView notif : values) {
                StatusBarNotification statusBarNotification =
                        notif.getStatusBarNotification();
                String template = getTemplate(statusBarNotification);
                if (template.equals("android.app.Notification$MediaStyle")) {
                    continue;
                }
                notif.setNotificationBackgroundColor(colour);
            }
        }
    }
}
