/*
 * Routes broadcast actions to the quick settings panel, its edge handles, the notification center
 * and the status bar through one chain of string comparisons, and returns after the first match.
 * Each branch reads its value from an intent extra. Most fall back to a resource default, but
 * QS_UPDATE_ALL falls back to the values given at construction. Changes land either in fields on
 * the shared QuickSettingsPanel and its panel controller, or in static flags on BaseQsTile and
 * NotificationCenter. Layout-affecting branches end with refreshTiles(true) so the panel is
 * rebuilt from the new values. Screen and lock broadcasts update handle visibility, the screen
 * state tracker and the status bar lock state together.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evrelix.miui.Fragment.CustomiseColoursFragment;
import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.StatusBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class SettingsBroadcastReceiver extends BroadcastReceiver {
    public final QuickSettingsPanel controller;
    /**
     * These three defaults are only used as fallbacks by QS_UPDATE_ALL; the single-setting actions
     * below fall back to resource integers instead.
     */
    public final int defaultRows;
    public final int defaultColumns;
    public final int defaultSmallColumns;

    public SettingsBroadcastReceiver(QuickSettingsPanel quickSettingsPanel, int i, int i2, int i3) {
        this.controller = quickSettingsPanel;
        this.defaultRows = i;
        this.defaultColumns = i2;
        this.defaultSmallColumns = i3;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        QuickSettingsPanel quickSettingsPanel = this.controller;
        ScreenStateTracker screenStateListener = quickSettingsPanel.tileStore;
        HandleController handleManager = quickSettingsPanel.handleManager;
        Context context2 = quickSettingsPanel.context;
        String action = intent.getAction();
        // An action that is missing or empty is ignored without touching any state.
        if (action == null || action.equals("")) {
            return;
        }
        if (action.equals("android.intent.action.TIME_TICK")) {
            quickSettingsPanel.panel.updateTime();
            StatusBarController statusBarController = quickSettingsPanel.statusBarController;
            if (statusBarController != null) {
                StatusBar statusBar = statusBarController.statusBar;
                if (statusBar != null) {
                    TextView statusBarClock = statusBar.clockView;
                    // For 14:05 the first pattern gives "14:05"; the second gives "2:05" followed
                    // by the default locale's PM marker.
                    String format = statusBar.use24hrClock ? "HH:mm" : "h:mm a";
                    Locale locale = Locale.getDefault();
                    statusBarClock.setText(new SimpleDateFormat(format, locale).format(new Date()));
                }
            }
            return;
        }
        if (action.equals("com.example.miui.QS_UPDATE_ALL")) {
            QsPanelController quickSettingsPanel2 = quickSettingsPanel.panel;
            // Rows and columns are assigned directly, and small columns are applied with false. A
            // single refreshTiles then covers all three, unlike the separate actions below, which
            // each reload on their own.
            quickSettingsPanel2.rowCount = intent.getIntExtra("com.example.miui.QS_ROWS", this.defaultRows);
            int intExtra = intent.getIntExtra("com.example.miui.QS_COLUMNS", this.defaultColumns);
            quickSettingsPanel2.columnCount = intExtra;
            quickSettingsPanel2.setAnchoredTileCount(intent.getIntExtra("com.example.miui.QS_SMALL_COLUMNS", this.defaultSmallColumns), false);
            quickSettingsPanel.panel.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.QS_ROWS")) {
            QsPanelController quickSettingsPanel22 = quickSettingsPanel.panel;
            // The value comes from the QS_UPDATE extra, not from the QS_ROWS key that
            // QS_UPDATE_ALL reads, so senders must use different keys for the two actions.
            quickSettingsPanel22.rowCount = intent.getIntExtra("com.example.miui.QS_UPDATE", context2.getResources().getInteger(R.integer.default_qs_rows));
            quickSettingsPanel22.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.QS_COLUMNS")) {
            QsPanelController quickSettingsPanel23 = quickSettingsPanel.panel;
            quickSettingsPanel23.columnCount = intent.getIntExtra("com.example.miui.QS_UPDATE", context2.getResources().getInteger(R.integer.default_qs_columns));
            quickSettingsPanel23.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.QS_SMALL_COLUMNS")) {
            // Unlike the rows and columns branches, no refreshTiles follows here; the only
            // difference from the QS_UPDATE_ALL call is the true flag.
            quickSettingsPanel.panel.setAnchoredTileCount(intent.getIntExtra("com.example.miui.QS_UPDATE", context2.getResources().getInteger(R.integer.default_qs_small_columns)), true);
            return;
        }
        if (action.equals("com.example.miui.QS_TILES")) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("com.example.miui.QS_UPDATE");
            // Without a list the current tiles stay as they are; only a present list clears and
            // rebuilds them.
            if (stringArrayListExtra == null) {
                return;
            }
            quickSettingsPanel.panel.tiles.clear();
            QsPanelController quickSettingsPanel24 = quickSettingsPanel.panel;
            LinkedList linkedList = new LinkedList<>(stringArrayListExtra);
            Context context3 = quickSettingsPanel24.context;
            // The tile map is replaced by a fresh one built from a copy of the received names, so
            // the order of the list decides tile order.
            quickSettingsPanel24.tiles = BaseQsTile.createTiles(context3, linkedList, true);
            // Ask the Tile Shortcuts app to send the current state of each of its tiles
            for (BaseQsTile baseQsTile : quickSettingsPanel24.tiles.values()) {
                if (baseQsTile instanceof TileBase2) {
                    TileBase2 tileBase = (TileBase2) baseQsTile;
                    // Only tiles whose stateLabel is the Tile Shortcuts package get a request, and
                    // their contentLabel goes along as the component name. The explicit component
                    // means only that app's TileBroadcastManager receives it, and its replies
                    // arrive as TILE_UPDATED at the end of this method.
                    if ("com.example.tileshortcuts".equals(tileBase.stateLabel)) {
                        String str = tileBase.contentLabel;
                        Intent putExtra = new Intent("com.example.tileshortcuts.REQUEST_TILE").putExtra("com.example.tileshortcuts.TILE_EXTRA_COMPONENT_NAME", str);
                        putExtra.setComponent(new ComponentName("com.example.tileshortcuts", "com.example.tileshortcuts.managers.TileBroadcastManager"));
                        context3.sendBroadcast(putExtra);
                    }
                }
            }
            quickSettingsPanel.panel.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.QS_SLIDERS")) {
            ArrayList<String> stringArrayListExtra2 = intent.getStringArrayListExtra("com.example.miui.QS_UPDATE");
            // A missing list returns before anything is cleared, so the current sliders survive.
            if (stringArrayListExtra2 == null) {
                return;
            }
            QsPanelController quickSettingsPanel25 = quickSettingsPanel.panel;
            // Old cards and slider views are removed first so that the rebuilt set does not stack
            // on top of them.
            quickSettingsPanel25.notifCards.clear();
            quickSettingsPanel25.sliderArea.removeAllViews();
            SharedPreferences prefs = quickSettingsPanel.prefs;
            // LinkedHashMap keeps the order of the received names. A repeated name replaces the
            // earlier slider but keeps the first position: ["brightness", "volume", "brightness"]
            // yields two sliders, brightness first.
            LinkedHashMap sliders = new LinkedHashMap<>();
            for (String next : stringArrayListExtra2) {
                if (next == null) {
                    continue;
                }
                switch (next) {
                    case "volume":
                        sliders.put(next, new StreamVolumeSlider(context, prefs, 2));
                        break;
                    case "alarm_volume":
                        sliders.put(next, new StreamVolumeSlider(context, prefs, 0));
                        break;
                    case "voice_call_volume":
                        sliders.put(next, new StreamVolumeSlider(context, prefs, 1));
                        break;
                    case "brightness":
                        sliders.put(next, new BrightnessTile(context, prefs));
                        break;
                    case "notif_volume":
                        sliders.put(next, new VolumeTile(context, prefs, 0));
                        break;
                    case "ring_volume":
                        sliders.put(next, new VolumeTile(context, prefs, 1));
                        break;
                    // Null entries and unknown names are skipped, so they add no slider.
                    default:
                        break;
                }
            }
            quickSettingsPanel.panel.addSliderCards(sliders);
            quickSettingsPanel.panel.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.PANEL_TRACK_TOUCH")) {
            QsPanelController quickSettingsPanel26 = quickSettingsPanel.panel;
            // This branch and the next two read the same EXTRA_PANEL_TRACK_TOUCH key, and each
            // defaults to true when it is absent.
            quickSettingsPanel26.slidingPanel.setTouchEnabled(intent.getBooleanExtra("com.example.miui.EXTRA_PANEL_TRACK_TOUCH", true));
            return;
        }
        if (action.equals("com.example.miui.PANEL_FAKE_TOUCH")) {
            quickSettingsPanel.panel.slidingPanel.getViewDragHelper().fakeTouchEnabled = intent.getBooleanExtra("com.example.miui.EXTRA_PANEL_TRACK_TOUCH", true);
            return;
        }
        if (action.equals("com.example.miui.PANEL_THRESHOLD_TOUCH")) {
            quickSettingsPanel.panel.slidingPanel.setThresholdTouch(intent.getBooleanExtra("com.example.miui.EXTRA_PANEL_TRACK_TOUCH", true));
            return;
        }
        if (action.equals("com.example.miui.KEEP_SCREEN_ON")) {
            boolean booleanExtra4 = intent.getBooleanExtra("com.example.miui.EXTRA", false);
            // All three handles get the same flag, which defaults to false.
            handleManager.bottomHandle.setKeepScreenOn(booleanExtra4);
            handleManager.leftHandle.setKeepScreenOn(booleanExtra4);
            handleManager.rightHandle.setKeepScreenOn(booleanExtra4);
            return;
        }
        if (action.equals("com.example.miui.INTENT_UPDATE_PANEL_CORNER_RADIUS")) {
            quickSettingsPanel.panel.setPanelCornerRadius(intent.getIntExtra("com.example.miui.QS_UPDATE", context2.getResources().getInteger(R.integer.default_panel_corner_radius)));
            return;
        }
        if (action.equals("com.example.miui.INTENT_UPDATE_PANEL_PADDING")) {
            QsPanelController quickSettingsPanel27 = quickSettingsPanel.panel;
            int intExtra2 = intent.getIntExtra("com.example.miui.QS_UPDATE", context2.getResources().getInteger(R.integer.default_panel_padding));
            // The received value is passed through AppUtils.dpToPxRounded with the panel's context
            // before it is stored, so senders supply dp rather than pixels.
            quickSettingsPanel27.panelSidePadding = AppUtils.dpToPxRounded(quickSettingsPanel27.context, intExtra2);
            quickSettingsPanel.panel.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.INTENT_REMOVE_IMAGE")) {
            RoundedImageView roundedImageView = quickSettingsPanel.panel.panelImage;
            // The panel image may not exist, so it is only cleared when present.
            if (roundedImageView != null) {
                roundedImageView.setImageDrawable(null);
            }
            return;
        }
        if (action.equals("com.example.miui.DYNAMIC_NOTIF_COLORS")) {
            boolean booleanExtra = intent.getBooleanExtra("com.example.miui.EXTRA", false);
            NotificationCenter instance = NotificationCenter.getInstance(context);
            // The static flag is set before the cards are touched, so it is already in place for
            // any card styled after this point.
            NotificationCenter.useAppIconBackground = booleanExtra;
            if (booleanExtra) {
                for (NotificationView notificationCardView : (Collection<NotificationView>) instance.notifications.values()) {
                    String template = NotificationCenter.getNotificationStyle(notificationCardView.getStatusBarNotification());
                    // Media-style notifications keep their own look; every other card gets the app
                    // icon background.
                    if (!template.equals("android.app.Notification$MediaStyle")) {
                        notificationCardView.applyAppIconBackground();
                    }
                }
            } else {
                // Turning the feature off reapplies the center's current background color to undo
                // the per-app backgrounds.
                instance.setBackgroundColor(instance.backgroundColor);
            }
            quickSettingsPanel.panel.notifContainer.setShowDividers(!booleanExtra ? 2 : 0);
            return;
        }
        if (action.equals("com.example.miui.NOTIFS_HIDE_SPACING")) {
            boolean booleanExtra2 = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", context.getResources().getBoolean(R.bool.default_hide_notif_spacing));
            quickSettingsPanel.panel.setHideNotifSpacing(booleanExtra2);
            if (booleanExtra2) {
                // The card color is only reapplied when spacing is hidden; showing spacing leaves
                // colors unchanged.
                quickSettingsPanel.panel.applyCardColor(CustomiseColoursFragment.getBackgroundColor(context2));
            }
            return;
        }
        if (action.equals("com.example.miui.SKIP_ANCHORED_CHANGED")) {
            quickSettingsPanel.panel.slidingPanel.setSkipAnchored(intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", context.getResources().getBoolean(R.bool.default_skip_anchored)));
            return;
        }
        if (action.equals("com.example.miui.SHOW_STATUS_BAR_CHANGED")) {
            QuickSettingsPanel.updateStatusBar(quickSettingsPanel, intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", false));
            return;
        }
        if (action.equals("com.example.miui.HIDE_TILE_TEXT_CHANGED")) {
            QsPanelController quickSettingsPanel28 = quickSettingsPanel.panel;
            quickSettingsPanel28.hideTileText = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", context.getResources().getBoolean(R.bool.default_hide_tile_text));
            quickSettingsPanel28.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.SHOW_ERROR_TOAST")) {
            AppUtils.showToast(1, context2, context2.getString(R.string.error_message_action_message));
            return;
        }
        if (action.equals("com.example.miui.BLACKLIST_HANDLE_CHANGED")) {
            String[] stringArrayExtra = intent.getStringArrayExtra("com.example.miui.EXTRA");
            // The whole set is replaced, not merged; a missing extra clears it, and duplicate
            // names collapse to one entry.
            handleManager.blacklist = new HashSet<>(Arrays.asList(stringArrayExtra == null ? new String[0] : stringArrayExtra));
            return;
        }
        if (action.equals("com.example.miui.BLACKLIST_STATUS_BAR_CHANGED")) {
            // Without a status bar controller the new list is dropped, and nothing records it for
            // later.
            if (quickSettingsPanel.statusBarController != null) {
                String[] stringArrayExtra2 = intent.getStringArrayExtra("com.example.miui.EXTRA");
                StatusBarController statusBarController7 = quickSettingsPanel.statusBarController;
                List asList = Arrays.asList(stringArrayExtra2 == null ? new String[0] : stringArrayExtra2);
                HashSet<String> delegateRegistry = new HashSet<>();
                if (asList != null) {
                    delegateRegistry.addAll(asList);
                }
                statusBarController7.blacklist = delegateRegistry;
            }
            return;
        }
        if (action.equals("com.example.miui.SHOW_ALARM_FOOTER_CHANGED")) {
            // Android's View.VISIBLE (0) and View.GONE (8) show or remove the alarm footer.
            quickSettingsPanel.panel.alarmArea.setVisibility(intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", context.getResources().getBoolean(R.bool.default_show_alarm_footer)) ? 0 : 8);
            return;
        }
        if (action.equals("com.example.miui.CROP_APPS_TO_CIRCLE")) {
            // The static flag is shared by every tile, so one refresh is enough to apply it across
            // the panel.
            BaseQsTile.sharedFlag = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", context.getResources().getBoolean(R.bool.default_crop_apps_to_circle));
            quickSettingsPanel.panel.refreshTiles(true);
            return;
        }
        if (action.equals("com.example.miui.USE_24HR_CLOCK")) {
            boolean booleanExtra3 = intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", context.getResources().getBoolean(R.bool.default_use_24hr_clock));
            QsPanelController quickSettingsPanel29 = quickSettingsPanel.panel;
            // The panel clock is updated first; the status bar clock only changes when a
            // controller and its status bar both exist.
            quickSettingsPanel29.useTwentyFourHour = booleanExtra3;
            quickSettingsPanel29.updateTime();
            StatusBarController statusBarController2 = quickSettingsPanel.statusBarController;
            if (statusBarController2 == null) {
                return;
            }
            StatusBar statusBar2 = statusBarController2.statusBar;
            if (statusBar2 != null) {
                statusBar2.setUse24hrClock(booleanExtra3);
            }
            return;
        }
        if (action.equals("android.intent.action.SCREEN_ON")) {
            boolean inKeyguardRestrictedInputMode = quickSettingsPanel.keyguardManager.inKeyguardRestrictedInputMode();
            boolean z = quickSettingsPanel.showOnLockscreen;
            // While the keyguard is up the handles are disabled. The tracker moves to state 1 and
            // updates only if lock screen display is on and the state is not already 1, so
            // repeated SCREEN_ON broadcasts do not repeat the update.
            if (inKeyguardRestrictedInputMode) {
                handleManager.handleEnabled = false;
                handleManager.showOnLockscreen = z;
                handleManager.updateVisibility();
                if (quickSettingsPanel.showOnLockscreen && screenStateListener.screenState != 1) {
                    screenStateListener.screenState = 1;
                    screenStateListener.update(ApiLevelChecker.isSupported(), true);
                }
                StatusBarController statusBarController3 = quickSettingsPanel.statusBarController;
                if (statusBarController3 != null) {
                    statusBarController3.updateLockState(true, quickSettingsPanel.showOnLockscreen);
                }
                return;
            }
            handleManager.handleEnabled = true;
            handleManager.showOnLockscreen = z;
            handleManager.updateVisibility();
            StatusBarController statusBarController4 = quickSettingsPanel.statusBarController;
            if (statusBarController4 != null) {
                statusBarController4.updateLockState(false, quickSettingsPanel.showOnLockscreen);
            }
            return;
        }
        if (action.equals("android.intent.action.SCREEN_OFF")) {
            // The local broadcast is dispatched before the handles are disabled and the status bar
            // is marked locked.
            AppUtils.dispatchLocalBroadcast(context2);
            boolean z2 = quickSettingsPanel.showOnLockscreen;
            handleManager.handleEnabled = false;
            handleManager.showOnLockscreen = z2;
            handleManager.updateVisibility();
            StatusBarController statusBarController5 = quickSettingsPanel.statusBarController;
            if (statusBarController5 != null) {
                statusBarController5.updateLockState(true, quickSettingsPanel.showOnLockscreen);
            }
            return;
        }
        if (action.equals("android.intent.action.USER_PRESENT")) {
            // The second update argument is true only when the state actually changes: from state
            // 1 it is true, while a repeated USER_PRESENT that is already in state 2 passes false.
            boolean z3 = screenStateListener.screenState != 2;
            screenStateListener.screenState = 2;
            screenStateListener.update(ApiLevelChecker.isSupported(), z3);
            boolean z4 = quickSettingsPanel.showOnLockscreen;
            handleManager.handleEnabled = true;
            handleManager.showOnLockscreen = z4;
            handleManager.updateVisibility();
            boolean showOnLockscreen = quickSettingsPanel.showOnLockscreen;
            // When the panel shows on the lock screen, the status bar lock state is left untouched
            // on unlock; otherwise it is marked unlocked.
            if (showOnLockscreen) {
                return;
            }
            StatusBarController statusBarController6 = quickSettingsPanel.statusBarController;
            if (statusBarController6 != null) {
                statusBarController6.updateLockState(false, showOnLockscreen);
            }
            return;
        }
        if (action.equals("com.example.tileshortcuts.TILE_UPDATED")) {
            Bundle bundleExtra = intent.getBundleExtra("com.example.tileshortcuts.EXTRA_BUNDLE");
            QsPanelController quickSettingsPanel210 = quickSettingsPanel.panel;
            if (bundleExtra == null) {
                // A missing bundle is reported and ignored instead of being passed to the tile.
                CrashReporter.report(new NullPointerException("updateTilesAppTile Bundle from Tile Shortcuts is null"));
                return;
            }
            String n = BundleHelper.getTileKey(bundleExtra);
            if (!quickSettingsPanel210.tiles.containsKey(n)) {
                // Updates for tiles that are no longer on the panel are dropped silently.
                return;
            }
            BaseQsTile baseQsTile2 = quickSettingsPanel210.tiles.get(n);
            if (baseQsTile2 instanceof TileBase2) {
                ((TileBase2) baseQsTile2).restoreState(bundleExtra);
            } else {
                // A matching key on a tile that is not a TileBase2 cannot restore the bundle, so
                // it is reported rather than applied.
                CrashReporter.report(new Exception("Expected third party tile"));
            }
        }
    }
}
