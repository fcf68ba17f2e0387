/*
 * Routes each broadcast to one of nine targets, chosen by the type fixed at construction, so a
 * single receiver class serves several independent registrations. Each branch reads the action and
 * extras itself, matches actions as exact strings, and then calls methods or sets fields on its
 * target. The receiver keeps nothing between broadcasts beyond the type and target pair. Every
 * handled path ends in return, and a type outside 0 to 8 reaches the empty default and ignores the
 * broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.Notifications.NotificationListener;
import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.SystemIcons;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.service.ScreenshotService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * One receiver class serves several registrations. The type chosen at construction picks the
 * branch in onReceive and the class target is cast to, so type and target must always be passed as
 * a matching pair. Types: 0 callback, 1 panel (system dialogs closing), 2 tile settings (Tile
 * Shortcuts updates), 3 main screen (service toggled), 4 accessibility service (internal
 * enable/disable), 5 notification listener, 6 screenshot launcher, 7 status bar system icons,
 * 8 battery monitor (battery changed).
 */
public final class SystemIconReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction, type alone selects the branch; nothing in an intent can move a
     * receiver to another branch.
     */
    public final int type;
    /**
     * Stored as Object and cast inside the branch on every broadcast. Only type 1 checks it for
     * null, so every other type needs a non-null target of the matching class.
     */
    public final Object target;

    public SystemIconReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Each branch casts target to the class its type expects. A mismatched pair throws
        // ClassCastException on the first broadcast.
        switch (this.type) {
            case 0:
                // Type 0 ignores the action and the extras: any broadcast that reaches this
                // instance calls onChange once.
                ReceiverCallback receiverCallback = (ReceiverCallback) this.target;
                receiverCallback.onChange();
                return;
            case 1:
                QsPanelController panel = (QsPanelController) this.target;
                // Broadcasts that arrive while the panel is null are dropped.
                if (panel != null) {
                    // Only CLOSE_SYSTEM_DIALOGS is acted on; a null action, any other action or a
                    // missing reason extra leaves the panel as it is.
                    String action = intent.getAction();
                    if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                        String stringExtra = intent.getStringExtra("reason");
                        if (stringExtra != null) {
                            int reason;
                            // The reason extra is mapped to a code first. Unknown reasons map to
                            // -1 and leave the panel open.
                            switch (stringExtra) {
                                case "dream":
                                    reason = 0;
                                    break;
                                case "recentapps":
                                    reason = 1;
                                    break;
                                case "homekey":
                                    reason = 2;
                                    break;
                                default:
                                    reason = -1;
                                    break;
                            }
                            // Dream, recent apps and the home key all collapse the panel in the
                            // same way.
                            switch (reason) {
                                case 0:
                                    panel.collapsePanel();
                                    break;
                                case 1:
                                    panel.collapsePanel();
                                    break;
                                case 2:
                                    panel.collapsePanel();
                                    break;
                            }
                        }
                    }
                }
                return;
            case 2:
                // bundleCache is the activity's own map field, so the writes below change the
                // activity's cache directly, not a copy.
                CustomiseTilesActivity customiseTilesActivity = (CustomiseTilesActivity) this.target;
                String action2 = intent.getAction();
                // Acts only on the shortcut app's update action; the bundle is read under that
                // app's extra key and may be null.
                if (action2 != null && !action2.isEmpty() && action2.equals("com.example.tileshortcuts.TILE_UPDATED")) {
                    Bundle bundleExtra = intent.getBundleExtra("com.example.tileshortcuts.EXTRA_BUNDLE");
                    HashMap<String, Bundle> bundleCache = customiseTilesActivity.bundleCache;
                    // A bundle with no usable key is not stored.
                    if (bundleExtra != null) {
                        // Entries are keyed by the tile key BundleHelper reads from the bundle;
                        // HashMap.put replaces any earlier bundle under the same key, so the cache
                        // holds the newest update for each tile.
                        String tileKey = BundleHelper.getTileKey(bundleExtra);
                        if (tileKey != null && !tileKey.isEmpty()) {
                            bundleCache.put(tileKey, bundleExtra);
                        }
                    }
                    // Called even when the bundle was null or had no key.
                    customiseTilesActivity.updateTilesFromBundle(bundleExtra);
                }
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.target;
                String action3 = intent.getAction();
                if (action3 != null && !action3.equals("") && action3.equals("com.example.miui.ON_SERVICE_TOGGLED")) {
                    // A missing boolean extra reads as false, so a bare broadcast reports the
                    // service as off.
                    boolean booleanExtra = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", false);
                    // Only a state that differs from the state the button shows is acted on, so
                    // repeated broadcasts of the same state do nothing.
                    if (mainActivity.serviceEnabled != booleanExtra) {
                        mainActivity.updateEnableButton(booleanExtra, false);
                    }
                }
                return;
            case 4:
                // Type 4 needs a non-null action. Only the internal enable and disable actions
                // reach the service, and enable is tested first.
                MyAccessibilityService myAccessibilityService = (MyAccessibilityService) this.target;
                // A null intent is ignored in this branch.
                if (intent == null) {
                    return;
                }
                String action4 = intent.getAction();
                if (action4 != null) {
                    if (!action4.equals("com.example.miui.SERVICE_ENABLE_INTERNAL")) {
                        if (action4.equals("com.example.miui.SERVICE_DISABLE_INTERNAL")) {
                            myAccessibilityService.disableOverlay();
                            return;
                        }
                        return;
                    }
                    myAccessibilityService.enableOverlay();
                    return;
                }
                return;
            case 5:
                // Type 5 tests several actions in turn; a null action, or one that matches none of
                // them, returns without touching the listener.
                NotificationListener notificationListener = (NotificationListener) this.target;
                String action5 = intent.getAction();
                if (action5 != null) {
                    if (action5.equals("com.example.miui.REMOVE_NOTIFICATION_ORIGINAL")) {
                        // When originals may not be removed, the broadcast is dropped before its
                        // extra is read.
                        if (!notificationListener.listenerConnected) {
                            return;
                        }
                        // The key must be non-null and non-empty before cancelNotification gets
                        // it; an empty key is dropped.
                        String stringExtra2 = intent.getStringExtra("com.example.miui.EXTRA");
                        if (stringExtra2 != null && !stringExtra2.isEmpty()) {
                            notificationListener.cancelNotification(stringExtra2);
                            return;
                        }
                        return;
                    } else if (action5.equals("com.example.miui.UPDATE_NOTIFICATIONS")) {
                        // Re-reads the active notifications into the current store without
                        // clearing it first, unlike the two filter actions below.
                        notificationListener.refreshActiveNotifications();
                        return;
                    } else if (action5.equals("com.example.miui.CLEAR_ALL_NOTIFICATIONS")) {
                        // Notifications are cleared at once, before the preference is read, so the
                        // clearing happens whether or not auto-close is on.
                        notificationListener.cancelAllNotifications();
                        // The delayed close is posted 400 ms later, and only when the auto-close
                        // preference is on. The resource flag supplies the default.
                        if (Prefs.getBoolean(R.bool.default_auto_close_after_clearing_notifs, context, notificationListener.prefs, context.getString(R.string.key_auto_close_after_clearing_notifs))) {
                            // new Handler() binds to the looper of the thread running onReceive,
                            // and DelayedAction gets the context this broadcast arrived with.
                            new Handler().postDelayed(new DelayedAction(20, context), 400L);
                            return;
                        }
                        return;
                    } else if (action5.equals("com.example.miui.HIDE_PERSISTANT_NOTIFS")) {
                        // The listener's own default applies when the extra is absent. The flag is
                        // static and shared by all listener instances. The registry is cleared and
                        // rebuilt only when the value actually changes.
                        boolean booleanExtra2 = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", notificationListener.defaultHidePersistent);
                        boolean hidePersistent = NotificationListener.hidePersistentNotifs;
                        if (hidePersistent != booleanExtra2) {
                            // The static flag is written before the store is cleared and refilled,
                            // so refreshActiveNotifications already sees the new value; an equal
                            // value leaves the store untouched.
                            NotificationListener.hidePersistentNotifs = booleanExtra2;
                            notificationListener.notificationStore.clear();
                            notificationListener.refreshActiveNotifications();
                            return;
                        }
                        return;
                    } else if (action5.equals("com.example.miui.ONLY_SHOW_MUSIC_NOTIFS")) {
                        // Same rule as the persistent flag: use the default when the extra is
                        // missing, and rebuild only on change.
                        boolean booleanExtra3 = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", notificationListener.defaultOnlyShowMusic);
                        boolean onlyShowMusic = NotificationListener.onlyShowMusicNotifs;
                        if (onlyShowMusic != booleanExtra3) {
                            // Same order as above: flag first, then clear and refill under the new
                            // value.
                            NotificationListener.onlyShowMusicNotifs = booleanExtra3;
                            notificationListener.notificationStore.clear();
                            notificationListener.refreshActiveNotifications();
                            return;
                        }
                        return;
                    } else if (action5.equals("com.example.miui.REMOVE_NOTIFICATION_ON_FAIL")) {
                        // This action only edits the local store: cancelNotification is never
                        // called here, so the system notification stays in place.
                        String stringExtra3 = intent.getStringExtra("com.example.miui.EXTRA");
                        if (stringExtra3 != null && !stringExtra3.isEmpty()) {
                            NotificationCenter notificationRegistry = notificationListener.notificationStore;
                            LinkedHashMap notificationMap = notificationRegistry.notifications;
                            // Unknown keys and null cards are ignored. Removal from the map and
                            // notifyRemoved happen together.
                            if (notificationMap.containsKey(stringExtra3)) {
                                NotificationView notificationCardView = (NotificationView) notificationMap.get(stringExtra3);
                                if (notificationCardView != null) {
                                    notificationMap.remove(stringExtra3);
                                    notificationRegistry.removeNotificationView(notificationCardView);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 6:
                ScreenshotLauncher screenshotLauncher = (ScreenshotLauncher) this.target;
                // getClass() throws NullPointerException early if context or intent is null.
                context.getClass();
                intent.getClass();
                String action6 = intent.getAction();
                // The hash comparison is only a quick pre-check; equals still confirms the action.
                if (action6 != null && action6.hashCode() == -1970514816 && action6.equals("screenshot_service_ready")) {
                    // Objects.equals treats two nulls as equal, so a broadcast without the payload
                    // extra is handled by a launcher whose payload is also null and ignored by all
                    // others.
                    String stringExtra4 = intent.getStringExtra("extra_payload");
                    // Only the launcher whose payload matches the broadcast handles it. Other
                    // launchers ignore it.
                    if (Objects.equals(stringExtra4, screenshotLauncher.payload)) {
                        // The static instance is read once into a local, so the reads below and
                        // the clear after them work on the same value.
                        ScreenshotService screenshotService = ScreenshotService.instance;
                        // The bitmap and bytes are read before the service is stopped and the
                        // static instance cleared. Both are null when no instance exists.
                        Bitmap bitmapFinal = screenshotService != null ? screenshotService.bitmap : null;
                        byte[] bytes = screenshotService != null ? screenshotService.imageData : null;
                        // The service is stopped and the instance cleared even when no instance
                        // existed. A second broadcast with the same payload then finds none and
                        // passes null image data on.
                        context.stopService(new Intent(context, ScreenshotService.class));
                        ScreenshotService.instance = null;
                        ScreenshotRequest screenshotRequest = screenshotLauncher.request;
                        // With no pending request, the service is still stopped, but the captured
                        // image goes nowhere.
                        if (screenshotRequest != null) {
                            int requestType = screenshotRequest.type;
                            Object requestTarget = screenshotRequest.target;
                            // Type 0 applies the bitmap to a wallpaper background. Any other type
                            // starts a ScreenshotSaver with the tile's context.
                            switch (requestType) {
                                case 0:
                                    ((WallpaperBackground) requestTarget).applyBlurredBitmap(bitmapFinal);
                                    return;
                                default:
                                    // The saver gets the tile's context rather than the
                                    // receiver's, and is started with the bytes and bitmap read
                                    // above.
                                    Context tileContext = ((QuickActionTile) requestTarget).context;
                                    new ScreenshotSaver(tileContext, bytes, bitmapFinal).start();
                                    return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Type 7 sets the shown state of one status bar icon, named by the key extra.
                SystemIcons systemIcons = (SystemIcons) this.target;
                String action7 = intent.getAction();
                if (action7 != null && !action7.equals("")) {
                    if (action7.equals("com.example.miui.SHOW_SYSTEM_ICON_CHANGED")) {
                        String stringExtra5 = intent.getStringExtra("com.example.miui.EXTRA");
                        // A missing boolean extra counts as shown.
                        boolean booleanExtra4 = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", true);
                        // A key missing from iconMap, or one mapped to a null entry, is ignored,
                        // so unknown icon names change nothing.
                        if (systemIcons.iconMap.containsKey(stringExtra5)) {
                            IconHolder statusIconEntry = (IconHolder) systemIcons.iconMap.get(stringExtra5);
                            if (statusIconEntry != null) {
                                // The requested state is saved on the entry first. Visibility then
                                // combines it with settingEnabled: shown true with settingEnabled
                                // false still gives GONE.
                                statusIconEntry.enabled = booleanExtra4;
                                StatusBarIcon statusBarIcon = statusIconEntry.icon;
                                // View.VISIBLE is 0 and View.GONE is 8. The icon is visible only
                                // when it is both shown and active.
                                statusBarIcon.setVisibility((!booleanExtra4 || !statusBarIcon.settingEnabled) ? 8 : 0);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // A changed battery: the charging flag follows the plug, then the state is
                // published again to the battery icons and tiles.
                BatteryMonitor batteryMonitor = (BatteryMonitor) this.target;
                // plugged follows BatteryManager: 1 is AC, 2 USB and 4 wireless. 0 means on
                // battery, and -1 is the default when the extra is missing; these, like any other
                // value, leave flag false.
                int plugged = intent.getIntExtra("plugged", -1);
                batteryMonitor.flag = plugged == 1 || plugged == 2 || plugged == 4;
                // update runs for every battery broadcast, not only when the charging flag
                // changes.
                batteryMonitor.update();
                return;
            default:
        }
    }
}
