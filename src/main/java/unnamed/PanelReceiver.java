/*
 * Routes broadcast actions to the QsPanelController. A kind-0 receiver closes the panel on any
 * action, while kind 1 switches on the action string to change controller state, refresh views, or
 * open or close the panel. The static helpers closePanel, openPanel and setPanelImage hold the
 * longer steps and take the controller explicitly.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.R;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.Locale;

/**
 * The panel's receivers: kind 0 takes the in-app CLOSE_PANEL, kind 1 everything else, including
 * OPEN_PANEL and CLOSE_PANEL from other apps and the system broadcasts the panel shows.
 */
public final class PanelReceiver extends BroadcastReceiver {
    public final QsPanelController panel;
    public final int kind;

    public PanelReceiver(QsPanelController panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a null string would throw, so intents without an action are dropped before
        // either kind acts, and kind 0 does not close for them.
        if (action == null) {
            return;
        }
        QsPanelController panel = this.panel;
        // Kind 0 ignores the action string entirely.
        if (kind == 0) {
            closePanel(panel);
            return;
        }
        switch (action) {
            // Launching an activity or the screen turning off closes the panel just as an explicit
            // close does.
            case "com.example.miui.CLOSE_PANEL":
            case "com.example.miui.LAUNCHED_ACTIVITY":
            case "android.intent.action.SCREEN_OFF":
                closePanel(panel);
                return;
            case "com.example.miui.OPEN_PANEL":
            // The shortcut variant opens the panel exactly as a plain open does.
            case "com.example.miui.OPEN_PANEL_FROM_SHORTCUT":
                openPanel(panel);
                return;
            case "com.example.miui.HIDE_WHEN_TOGGLING":
                // The current value serves as the default, so an intent without the extra leaves
                // the setting unchanged.
                panel.expandAfterTap = intent.getBooleanExtra("com.example.miui.EXTRA", panel.expandAfterTap);
                return;
            case "com.example.miui.FILTER_COLOR_CHANGE": {
                // The screen filter shown by its tile takes the new colour at once.
                View filter = (View) FeatureFlagHelper.getWindowInstance(context).listeners;
                if (filter != null) {
                    filter.setBackgroundColor(intent.getIntExtra("com.example.miui.EXTRA",
                            context.getColor(R.color.default_screen_filter_color)));
                }
                return;
            }
            case "com.example.miui.INTENT_PANEL_IMAGE":
                setPanelImage(panel, context, intent);
                return;
            case "com.example.miui.TRIGGER_UPDATE":
            // Both actions refresh every tile through refreshTiles(true).
            case "com.example.miui.UPDATE_APP_ICONS":
                panel.refreshTiles(true);
                return;
            case "com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE":
                // A missing extra enables scrolling; with no scroll view, the change is ignored.
                if (panel.notifScroll != null) {
                    panel.notifScroll.setScrollingEnabled(intent.getBooleanExtra("com.example.miui.EXTRA", true));
                }
                return;
            case "com.example.miui.UPDATE_NOTIF_LAYOUT":
                panel.scheduleNotifUpdate();
                return;
            case "com.example.miui.QUICK_CLEAR_NOTIFS_BTN":
                if (panel.clearNotifsIcon != null) {
                    // A missing extra hides the button as GONE, so it takes up no space.
                    panel.clearNotifsIcon.setVisibility(intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", false) ? View.VISIBLE : View.GONE);
                }
                return;
            case "com.example.miui.PANEL_TYPING":
                // While a notification reply is typed, only the notifications stay on screen.
                if (intent.getBooleanExtra("com.example.miui.EXTRA_BOOLEAN", false)) {
                    panel.setPanelHidden(true);
                } else if (EventDispatcher.instance != null) {
                    EventDispatcher.instance.dispatch();
                }
                return;
            case "com.example.miui.FINISH_TRIAL":
                // The overlay is built again, so what the trial unlocked goes with it.
                panel.labelSink.reset();
                return;
            case "com.example.miui.CUSTOM_MAX_BRIGHTNESS_CHANGED": {
                // The card registered under "brightness" refreshes its slider; if there is no such
                // card, nothing happens.
                BaseSliderView brightness = panel.notifCards.get("brightness");
                if (brightness != null) {
                    brightness.refreshSlider();
                }
                return;
            }
            case "com.example.miui.SHOW_STATUS_BAR_CHANGED":
                // SettingsBroadcastReceiver applies it.
                return;
            case "android.intent.action.DATE_CHANGED":
            case "android.intent.action.LOCALE_CHANGED":
                // The time is refreshed first, then the date, but only if the info row and its
                // date view exist.
                panel.updateTime();
                if (panel.infoRow != null && panel.infoRow.dateView != null) {
                    // The skeleton asks for weekday, day and short month; the returned pattern
                    // orders and punctuates them for the current locale, which LOCALE_CHANGED may
                    // just have changed.
                    String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "E d MMM");
                    panel.infoRow.dateView.setText(DateFormat.format(pattern, System.currentTimeMillis()).toString());
                }
                return;
            case "android.app.action.NEXT_ALARM_CLOCK_CHANGED":
                // An alarm change refreshes only the info updater.
                panel.infoUpdater.refresh();
                return;
            default:
                // State of the system (network, battery, Bluetooth, ringer, ...) and the app's
                // own tile-state broadcasts: the tiles show it again.
                for (BaseQsTile tile : panel.tiles.values()) {
                    tile.onTileRefresh();
                }
        }
    }

    public static void closePanel(QsPanelController panel) {
        // A collapsed panel is left alone, so repeated close broadcasts do nothing.
        if (panel.slidingPanel.getPanelState() != PanelState.COLLAPSED) {
            panel.closePanel();
        }
    }

    /**
     * Shows the panel window (adding it where it is missing) and opens the panel to its anchored
     * state (or fully, where the anchored state is skipped).
     */
    public static void openPanel(QsPanelController panel) {
        SlidingUpPanelLayout layout = panel.slidingPanel;
        DataConnectionLabelSink host = panel.labelSink;
        // The window is added only when the layout is not attached, so repeated opens do not add
        // it twice.
        if (!layout.isAttachedToWindow()) {
            WindowManager.LayoutParams params = QuickSettingsPanel.createLayoutParams();
            host.addOverlay(layout, params);
        }
        // Showing and attaching happen on every open, including when the window already existed.
        host.setOverlayShown(layout, true);
        QuickSettingsPanel.attachView(host, layout, panel.context);
        layout.setPanelState(layout.skipAnchored ? PanelState.EXPANDED : PanelState.ANCHORED);
    }

    public static void setPanelImage(QsPanelController panel, Context context, Intent intent) {
        if (panel.panelImage == null) {
            return;
        }
        // The extras may be missing; extra is then null and the preference branches decide.
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get("com.example.miui.EXTRA");
        File file = null;
        // Priority order is a File extra first, then a file-scheme Uri with a path; a content Uri,
        // for example, matches neither and falls through to the preferences.
        if (extra instanceof File) {
            file = (File) extra;
        } else if (extra instanceof Uri && ((Uri) extra).getPath() != null && "file".equals(((Uri) extra).getScheme())) {
            file = new File(((Uri) extra).getPath());
        } else if (!panel.prefs.getBoolean("KEY_IS_USING_PANEL_IMAGE", false)) {
            // The image was removed: the panel shows its stored colour again.
            panel.setPanelColor(Prefs.open(context, 0).getInt(
                    context.getString(R.string.key_panel_color), context.getColor(R.color.default_panel_color)));
            return;
        } else {
            // The image is still in use, so it is reloaded from the stored folder; without a
            // stored path, nothing changes.
            String path = panel.prefs.getString("KEY_PANEL_IMAGE_PATH", null);
            if (path != null) {
                file = new File(path, "panel_image.jpg");
            }
        }
        if (file == null) {
            return;
        }
        BitmapDrawable drawable = AndroidHelpers.loadBitmapDrawable(context, file);
        // If the loader returns null, the image view is cleared.
        panel.panelImage.setImageDrawable(drawable);
        if (drawable != null) {
            // Top gravity draws the bitmap anchored to the top instead of stretching it with the
            // default fill.
            drawable.setGravity(Gravity.TOP);
        }
    }
}
