/*
 * Builds and runs a sliding quick-settings panel: a fixed area of tiles, sliders, header and
 * footer, and a notification list, both hosted in a SlidingUpPanelLayout. The constructor only
 * gathers shared helpers. The views are bound and the layout built by initViews, which
 * reloadTiles(true) calls, and every method that touches views assumes that has already happened.
 * initViews fills two ordered height tables, one for the expanded panel and one for the anchored
 * panel; the anchor ratio and the footer and image positions are range sums over them. When
 * anchored, setAnchoredLayout and collapseLayout line the first tiles up as one compact row of
 * icons, while expandPanel spreads every tile into a paged grid of rowCount by columnsPerPage, and
 * updateLayoutSizes fixes the widths once per rebuild. Store callbacks, panel listeners and
 * broadcast receivers are guarded by null or flag checks, so repeated rebuilds register them once.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.PageIndicatorView;
import com.evrelix.miui.Extension.LockableScrollView;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.QSPages.QsViewPager;
import com.evrelix.miui.R;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;
import com.evrelix.miui.StatusBar.QsPanelInfoRow;
import com.evrelix.miui.StatusBar.SystemIcons;
import com.evrelix.miui.tile.QsTile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class QuickSettingsPanel2 {

    /**
     * Set by the constructor to the most recently constructed panel; isInstanceCreated reports
     * whether any panel has been built.
     */
    public static QuickSettingsPanel2 instance;
    /**
     * Vertical gap between notification cards in pixels, written by setPanelHideSpacing: 0 when
     * spacing is hidden, otherwise 4dp.
     */
    public static int notifSpacing;
    /**
     * Shared by all instances. When true, notification cards get square corners, the notification
     * card takes a darkened panel color and the list shows middle dividers.
     */
    public static boolean hideNotifSpacing;
    /**
     * Wall-clock milliseconds of the last collapsePanel call that was not ignored because the
     * panel was being dragged.
     */
    public static long lastCloseTime;

    /**
     * Expanded-state heights in pixels keyed by region name. Insertion order is the top-to-bottom
     * stacking order, which getExpandedHeightBetween relies on when it sums a range of keys.
     */
    public LinkedHashMap topAreaHeights;
    /**
     * Anchored counterpart of topAreaHeights. Its header and QS margin keys end in Anchored and it
     * has no qsAreaHeight entry, so only the compact row counts toward its height.
     */
    public LinkedHashMap anchoredAreaHeights;
    public int textColor;
    public int footerColor;
    public PanelBatteryListener configListener;
    public TileChangeListener tileChangeListener;
    public TextView timeView;
    public NotificationStore notifManager;
    public NotifCallback notifCallback;
    public LinearLayout sliderArea;
    public NotifHeaderCallback headerCallback;
    public ConstraintLayout footer;
    public NotifLayoutCallback layoutCallback;
    /**
     * Tile views in tileMap iteration order, rebuilt by initViews. Index i matches rowLayouts[i]
     * and the i-th value of tileMap, so tileMap must keep its size between a rebuild and the
     * layout methods that index these arrays.
     */
    public QsTile[] tiles;
    public NotifScrollCallback scrollCallback;
    public LinearLayout.LayoutParams tileLayoutParams;
    /**
     * Ripple background for interactive tile views. It stays 0 until initViews sets it, and
     * setRowInteractive passes 0 to clear the background.
     */
    public int rippleRes;
    public LinearLayout headerBorder;
    public ConstraintLayout header;
    public ConstraintLayout fixedPanelParent;
    public ConstraintLayout fixedPanel;
    public boolean hideTileText;
    public ConstraintLayout panel;
    public ImageView handle;
    public ConstraintLayout headerIcons;
    public LinearLayout notifLayout;
    public LinearLayout tileRowLayout;
    /**
     * One compact touch target per tile, placed side by side in tileRowLayout for the anchored
     * state.
     */
    public LinearLayout[] rowLayouts;
    public PageIndicatorView pageIndicator;
    public RoundedImageView panelImage;
    public CardView fullPanelCard;
    public LockableScrollView notifScrollView;
    public TextView notifsText;
    public CardView notifCard;
    public LinearLayout notifHolder;
    public QsPanelInfoRow infoRow;
    public QsViewPager viewPager;
    public ImageView clearNotifsIcon;
    public int tileSpacingPx;
    public ViewGroup notifRoot;
    public int tileHeightPx;
    public TextView alarmText;
    public int tileGapPx;
    public ImageView alarmIcon;
    public int tileMarginStart;
    public ViewGroup alarmArea;
    /**
     * 1 / (1 - anchorRatio); an anchorRatio of 0.5 gives 2.
     */
    public float expandRatio;
    public int lowerAreaHeightPx;
    public float tileX;
    /**
     * Width of one compact-row slot. initViews starts it at 20dp, and updateLayoutSizes replaces
     * it with the usable panel width divided by visibleTiles.
     */
    public int tileWidthPx;
    public float tileStartX;
    public int qsAreaHeight;
    /**
     * Anchored total height divided by expanded total height, passed to the panel layout as its
     * anchor point.
     */
    public float anchorRatio;
    public float tileY;
    public float currentOffset;
    /**
     * Usable panel width divided by columnsPerPage, the width of one grid column in the expanded
     * state.
     */
    public int tileColumnWidth;
    public int notifContentWidth;
    /**
     * Vertical offset of the compact row: qsAreaHeight while initViews builds the pages, then
     * tileSpacingPx once setAnchoredLayout runs.
     */
    public int scrollOffset;
    public float expandScale;
    public boolean is24Hour;
    public ExecutionContext closeDialogReceiver;
    /**
     * Guards the one-time registration of notifReceiver and panelReceiver in initViews.
     */
    private boolean panelReceiversRegistered;
    /**
     * Tiles keyed by string, in display order. Its size sets the array sizes, the page count and
     * the row reduction in initViews.
     */
    public LinkedHashMap tileMap = new LinkedHashMap<>();
    /**
     * Sliders keyed by their own key, filled by applySliderIconColor and placed into sliderArea on
     * the next initViews.
     */
    public final LinkedHashMap sliderTiles = new LinkedHashMap<>();
    /**
     * Grid rows per page. initViews reloads it from preferences on each rebuild and lowers it when
     * the tiles cannot fill every row.
     */
    public int rowCount = 2;
    public int columnsPerPage = 4;
    /**
     * Number of icons the compact row shows. initViews resets it to maxVisibleTiles and caps it at
     * rowCount * columnsPerPage.
     */
    public int visibleTiles = 5;
    public int maxVisibleTiles = 5;
    /**
     * -1 means not loaded yet. initViews then reads the default from resources once and keeps that
     * value across later rebuilds.
     */
    public int handleBottomHeight = -1;
    public int panelPadding = 0;
    public int notifTopMargin = 0;
    public float notifHeaderHeight = 0.0F;
    public float notifCardBotMargin = 0.0F;
    public float qsMargin = 0.0F;
    public int qsAreaMarginTop = 0;
    public int footerMargin = 0;
    /**
     * Alpha applied to the header border line in initViews.
     */
    public final float dimAlphaAnchored;
    public final float iconAlpha;
    /**
     * Feeds expandScale in initViews: 1 / (1 - 0.8) = 5.
     */
    public final float scaleRatio;
    /**
     * Read by onTileClicked: when true, a tile click also collapses the panel.
     */
    public boolean wasScrolling;
    /**
     * Bound to the looper of the thread that constructs the panel. It runs the debounced
     * notification refresh and delivers notifReceiver broadcasts.
     */
    public final Handler handler;
    public boolean panelEnabled;
    public boolean tilesReset;
    /**
     * Set by updateLayoutSizes and cleared by initViews, so widths are computed once per rebuild.
     */
    public boolean layoutSizesComputed;
    /**
     * Cleared on every initViews; updateLayoutSizes derives notifContentWidth from its length.
     */
    public final ArrayList notifList;
    public boolean showHeader;
    public boolean showFooter;
    public PanelSlideHandler panelListener;
    public IteratorExhausted panelSlideListener;
    /**
     * False while the panel is in draggable mode, true after setPanelDraggable(false) anchors it.
     */
    public boolean panelAnchored;
    public float downOffset;
    public float downHeight;
    public boolean isAnimating;
    public final PanelBroadcastReceiver panelReceiver;
    public final PanelBroadcastReceiver notifReceiver;
    /**
     * Last color passed to applyPanelBackground while hidden spacing was on. initViews and
     * setPanelHideSpacing reapply it when spacing is hidden.
     */
    public int panelColor;
    /**
     * The single runnable posted by scheduleNotifRefresh; reusing one instance lets
     * removeCallbacks cancel a pending run.
     */
    public final PanelRunnable refreshRunnable;
    public final Context context;
    public final MyAccessibilityService accessibilityService;
    public final String showNotifKey;
    public final SlidingUpPanelLayout panelLayout;
    public final SharedPreferences prefs;
    public final AppSettings tileStore;
    public final WallpaperBackground sliderController;
    public final ScreenStateTracker headerController;
    public final TelephonyMonitor iconManager;
    public final AppSettings2 clockManager;
    public final ExecutionContext notifListener;
    public final FeatureFlagHelper themeHelper;
    public final ConnectivityStateTracker iconStyle;
    public final AlarmStore alarmStore;
    public final IconLoader iconLoader;
    public final ConnectivityStateTracker gridStyle;
    public final FeatureFlagHelper textColorHelper;
    public final RingerModeManager ringerStatus;
    public final FeatureFlagHelper iconPackHelper;
    public final FeatureFlagHelper qsIconHelper;
    public final BatteryMonitor batteryStatusHelper;
    public final FeatureFlagHelper sortTileHelper;

    /**
     * Sets defaults, casts panelRoot to SlidingUpPanelLayout and fetches or lazily creates the
     * shared helper singletons; no views are bound here. The no-argument Handler takes the current
     * thread's looper, so construction must happen on a looper thread. initViews must run before
     * any view method is used.
     */
    public QuickSettingsPanel2(Context context, View panelRoot, SharedPreferences prefs, MyAccessibilityService accessibilityService) {
        this.dimAlphaAnchored = 0.25f;
        this.iconAlpha = 0.7f;
        this.scaleRatio = 0.8f;
        this.wasScrolling = false;
        this.handler = new Handler();
        this.panelEnabled = false;
        this.tilesReset = false;
        this.layoutSizesComputed = false;
        this.notifList = new ArrayList();
        this.showHeader = true;
        this.showFooter = true;
        this.panelListener = null;
        this.panelSlideListener = null;
        this.panelAnchored = true;
        this.downOffset = 0f;
        this.downHeight = 0f;
        this.isAnimating = false;
        this.panelReceiver = new PanelBroadcastReceiver(this, 0);
        this.notifReceiver = new PanelBroadcastReceiver(this, 1);
        this.panelColor = 0;
        refreshRunnable = new PanelRunnable(this, 4);
        instance = this;
        this.context = context;
        this.accessibilityService = accessibilityService;
        showNotifKey = context.getString((int) R.string.show_notifications_key);
        panelLayout = (SlidingUpPanelLayout) panelRoot;
        this.prefs = prefs;

        tileStore = AppSettings.getInstance(context, prefs);
        sliderController = WallpaperBackground.getInstance(context);
        headerController = ScreenStateTracker.getInstance(context, prefs);
        // headerController is the only helper whose init is called here.
        headerController.init();
        iconManager = TelephonyMonitor.getInstance(context);
        clockManager = AppSettings2.getInstance(context);
        // The shared listener is created lazily on the application context rather than the given
        // context, and later panels reuse it.
        if (ExecutionContext.sharedInstance == null) {
            ExecutionContext.sharedInstance = new ExecutionContext(context.getApplicationContext(), 9);
        }
        notifListener = ExecutionContext.sharedInstance;

        // Same lazy pattern as above: created once on the application context, then shared.
        if (FeatureFlagHelper.themeInstance == null) {
            FeatureFlagHelper.themeInstance = new FeatureFlagHelper(context.getApplicationContext(), 3);
        }

        themeHelper = FeatureFlagHelper.themeInstance;

        iconStyle = ConnectivityStateTracker.getInstance(context);
        alarmStore = AlarmStore.getInstance(context);
        iconLoader = IconLoader.getInstance(context);
        gridStyle = ConnectivityStateTracker.getGridStyle(context);
        textColorHelper = FeatureFlagHelper.getTextColorHelper(context);
        ringerStatus = RingerModeManager.getInstance(context);
        iconPackHelper = FeatureFlagHelper.getIconPackHelper(context);

        // Same lazy pattern for the QS icon helper.
        if (FeatureFlagHelper.qsIconInstance == null) {
            FeatureFlagHelper.qsIconInstance = new FeatureFlagHelper(context.getApplicationContext(), 2);
        }

        qsIconHelper = FeatureFlagHelper.qsIconInstance;

        batteryStatusHelper = BatteryMonitor.getInstance(context);

        sortTileHelper = FeatureFlagHelper.getSortTileHelper(context);
    }

    /**
     * Static; switches the panel into its expanded grid layout. It reads tiles, rowLayouts and the
     * height tables built by initViews, so it needs a finished rebuild and a tileMap whose size
     * has not changed since.
     */
    public static void expandPanel(QuickSettingsPanel2 panel) {
        panel.tilesReset = false;
        int size = panel.tileMap.size();
        // Clears any pressed state left from a touch in the compact row and re-enables every tile.
        for (int i = 1; i <= size; i++) {
            panel.tiles[i - 1].setPressed(false);
            panel.tiles[i - 1].setEnabled(true);
        }
        int headerExpandedHeight = panel.getExpandedHeight("headerHeightExpanded");
        // With the tables as initViews leaves them, headerHeightExpanded is 0, so the pager sits
        // qsAreaMarginTop (18dp) below the fixed panel's top.
        panel.viewPager.setY(panel.getExpandedHeight("qsAreaMarginTopExpanded") + headerExpandedHeight);
        // Sums every expanded region from topAreaHeight through footerMarginBottom, so all but
        // footerHeight, then adds notifTopMargin. The footer goes there, and the panel image ends
        // there, shifted up by topAreaHeight.
        int expandedHeightBetween = panel.getExpandedHeightBetween("topAreaHeight", "footerMarginBottom") + panel.notifTopMargin;
        panel.panelImage.setY((expandedHeightBetween - panel.panelImage.getHeight()) - panel.getExpandedHeight("topAreaHeight"));
        panel.footer.setY(expandedHeightBetween);
        panel.headerBorder.setY(headerExpandedHeight);
        // Compact row moves to qsAreaHeight minus 44dp, near the bottom of the grid area.
        panel.tileRowLayout.setY(panel.getExpandedHeight("qsAreaHeight") - panel.lowerAreaHeightPx);
        panel.pageIndicator.setAlpha(1.0f);
        int i2 = 0;
        for (BaseQsTile baseTile : (Collection<BaseQsTile>) panel.tileMap.values()) {
            baseTile.tile.iconHolder.setAlpha(1.0f);
            baseTile.tile.labelHolder.setAlpha(1.0f);
            // Grid position is column i % columnsPerPage and row floor(i / columnsPerPage) %
            // rowCount, so each page restarts at row 0. With 4 columns and 2 rows, tile 9 is
            // column 1, global row 2 and page row 0, giving x = tileColumnWidth and y = 0.
            int column = i2 % panel.columnsPerPage;
            panel.getRowIndex(i2);
            panel.tileX = column * panel.tileColumnWidth;
            int rowIndex = panel.getRowIndex(i2);
            panel.tileY = rowIndex % panel.rowCount * (panel.tileHeightPx + panel.tileSpacingPx);
            panel.tiles[i2].setX(panel.tileX);
            panel.tiles[i2].setY(panel.tileY);
            // In the expanded state the compact-row targets stop reacting and the grid tiles take
            // over clicks, long clicks, focus and the ripple.
            panel.setRowInteractive(panel.rowLayouts[i2], false);
            panel.setRowInteractive(panel.tiles[i2], true);
            i2++;
        }
        // Paging across tile pages is enabled here; setAnchoredLayout turns it off again.
        panel.viewPager.setPageScrollingEnabled(true);
        panel.sliderController.onSlide(1.0f);
        // The notification holder is placed just above fixedPanelParent, with its bottom edge on
        // that view's top edge.
        panel.notifHolder.setY(panel.fixedPanelParent.getY() - ((float) panel.notifHolder.getHeight()));
        // An alpha of 1 maps to full opacity through setContentAlpha's rescaling.
        panel.setContentAlpha(1.0f);
    }

    /**
     * Switches between a free-dragging panel and an anchored one. With true, the panel is marked
     * not anchored and a ViewHolderState is added to the PanelEvents listener list under that
     * list's lock. The gradient is also dropped and fixedPanelParent hidden.
     */
    public static void setPanelDraggable(QuickSettingsPanel2 panel, boolean draggable) {
        if (draggable) {
            panel.panelAnchored = false;
            PanelEvents bus = PanelEvents.getInstance();
            final ViewHolderState tileClickListener = new ViewHolderState(panel, bus);
            synchronized (bus.listeners) {
                bus.listeners.add(tileClickListener);
            }

            panel.panelLayout.setGradientColor(0);
            panel.fixedPanelParent.setVisibility(View.GONE);
        } else {
            panel.panelAnchored = true;
            // The gradient uses the footer color only when its alpha is above 220. A footer with
            // alpha 255 shows it; one with alpha 200 gives 0, which is transparent.
            panel.panelLayout.setGradientColor(Color.alpha(panel.footerColor) > 220 ? panel.footerColor : 0);
            panel.panelLayout.setTouchEnabled(true);
            panel.panelLayout.setWasScrolling(false);
            panel.panelLayout.setPanelState(PanelState.ANCHORED);
            panel.fixedPanelParent.setVisibility(View.VISIBLE);
            panel.panelLayout.requestFocus();
            // -2 is WRAP_CONTENT, so the notification card shrinks to its content. The next line
            // sets gravity 81, which is BOTTOM | CENTER_HORIZONTAL.
            panel.notifCard.getLayoutParams().height = -2;
            ((FrameLayout.LayoutParams) panel.notifHolder.getLayoutParams()).gravity = 81;
            // Deferred through the layout's message queue, so it runs after this call returns
            // instead of in the middle of these state changes.
            panel.panelLayout.post(new PanelRunnable(panel, 2));
        }
    }

    // Actions the panel receiver listens for
    public static IntentFilter createPanelIntentFilter() {
        // initViews registers notifReceiver with this filter on its first run.
        IntentFilter filter = new IntentFilter();
        // One filter mixes app-defined actions with platform broadcasts for battery, network,
        // Bluetooth, NFC, ringer, screen, date and alarm changes, so a single receiver gets all of
        // them.
        filter.addAction("com.evrelix.miui.CLOSE_PANEL");
        filter.addAction("com.evrelix.miui.WIFI_SSID_CHANGED");
        filter.addAction("com.evrelix.miui.LAUNCHED_ACTIVITY");
        filter.addAction("com.evrelix.miui.ACTION_SYNC_MODE_CHANGED");
        filter.addAction("com.evrelix.miui.FILTER_COLOR_CHANGE");
        filter.addAction("com.evrelix.miui.HIDE_WHEN_TOGGLING");
        filter.addAction("com.evrelix.miui.OPEN_PANEL_FROM_SHORTCUT");
        filter.addAction("com.evrelix.miui.OPEN_PANEL");
        filter.addAction("com.evrelix.miui.INTENT_PANEL_IMAGE");
        filter.addAction("com.evrelix.miui.TRIGGER_UPDATE");
        filter.addAction("com.evrelix.miui.UPDATE_APP_ICONS");
        filter.addAction("com.evrelix.miui.SET_NOTIFICATION_SV_SCROLLABLE");
        filter.addAction("com.evrelix.miui.SLIDER_CHANGING_BRIGHTNESS");
        filter.addAction("com.evrelix.miui.UPDATE_NOTIF_LAYOUT");
        filter.addAction("com.evrelix.miui.QUICK_CLEAR_NOTIFS_BTN");
        filter.addAction("com.evrelix.miui.PANEL_TYPING");
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("com.evrelix.miui.FINISH_TRIAL");
        filter.addAction("com.evrelix.miui.SHOW_STATUS_BAR_CHANGED");
        filter.addAction("com.evrelix.miui.CUSTOM_MAX_BRIGHTNESS_CHANGED");
        filter.addAction("android.intent.action.DATE_CHANGED");
        filter.addAction("android.app.action.NEXT_ALARM_CLOCK_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.nfc.action.ADAPTER_STATE_CHANGED");
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        filter.addAction("android.location.MODE_CHANGED");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.BATTERY_LOW");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        filter.addAction("android.intent.action.BATTERY_OKAY");
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");
        filter.addAction("android.media.RINGER_MODE_CHANGED");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.net.conn.RESTRICT_BACKGROUND_CHANGED");
        return filter;
    }

    /**
     * True once any panel has been constructed; nothing in this class resets the reference.
     */
    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Returns without effect before initViews, while notifCard is still null. The dp radius is
     * converted once to rounded pixels for the image, the full card, the notification card and
     * each notification. Sliders convert the value with their own context.
     */
    public final void updateCornerRadius(int radius) {
        if (this.notifCard != null) {
            float radiusPxRounded = (float) AppUtils.dpToPxRounded(this.context, radius);
            this.panelImage.setCornerRadius(radiusPxRounded);
            this.fullPanelCard.setRadius(radiusPxRounded);
            this.notifCard.setRadius(radiusPxRounded);
            for (NotificationCardView cardView : (Collection<NotificationCardView>) this.notifManager.notifications.values()) {
                // With hidden spacing the notifications stack flush, so their corners are squared
                // to 0.
                cardView.setRadius(hideNotifSpacing ? 0.0f : radiusPxRounded);
            }
            for (BaseSliderView baseSlider : (Collection<BaseSliderView>) this.sliderTiles.values()) {
                baseSlider.cardView.setRadius((float) AppUtils.dpToPxRounded(baseSlider.context, radius));
            }
        }
    }

    /**
     * Stores the value as disabledColor on every tile. Only tiles that are disabled and use icon
     * tint repaint here; the others are not repainted by this call.
     */
    public final void setNotifMargin(int margin) {
        for (Map.Entry entry : (Set<Map.Entry>) this.tileMap.entrySet()) {
            BaseQsTile baseTile = (BaseQsTile) entry.getValue();
            baseTile.disabledColor = margin;
            if (!baseTile.enabled && baseTile.useIconTint) {
                baseTile.applyColors();
            }
        }
    }

    /**
     * Stores the value as disabledIconColor on every tile and reapplies the icon color on each
     * disabled tile.
     */
    public final void setNotifPadding(int padding) {
        for (Map.Entry entry : (Set<Map.Entry>) this.tileMap.entrySet()) {
            BaseQsTile baseTile = (BaseQsTile) entry.getValue();
            baseTile.disabledIconColor = padding;
            if (!baseTile.enabled) {
                baseTile.applyIconColor();
            }
        }
    }

    /**
     * Caps the requested count at the number of tiles when there are fewer. With max 5: 3 tiles
     * give 3, 8 tiles give 5, and an empty tileMap keeps 5. When refresh is true, initViews may
     * then lower visibleTiles further to the grid capacity.
     */
    public final void setVisibleTileCount(int max, boolean refresh) {
        final int max2 = (this.tileMap.size() >= max || this.tileMap.size() <= 0) ? max : this.tileMap.size();
        this.visibleTiles = max2;
        this.maxVisibleTiles = max2;
        reloadTiles(refresh);
    }

    /**
     * Kept in textColor so tiles built later by initViews receive it through createPreview. Tiles
     * that have no view yet are skipped.
     */
    public final void setTileTextColor(int color) {
        this.textColor = color;
        for (Map.Entry entry : (Set<Map.Entry>) this.tileMap.entrySet()) {
            final com.evrelix.miui.tile.QsTile qsTile = ((BaseQsTile) entry.getValue()).tile;
            if (qsTile == null) {
                continue;
            }
            qsTile.setTextColor(color);
        }
    }

    /**
     * Reads the slider icon color preference, falling back to the resource default, and registers
     * each slider under its key. Putting an existing key again replaces the slider but keeps its
     * position in the LinkedHashMap. New sliders reach sliderArea only on the next initViews.
     */
    public final void applySliderIconColor(LinkedHashMap sliders) {
        Context context = this.context;
        int color = Prefs.getPreferences(context, context, 0).getInt(context.getString((int) R.string.key_slider_icon_color), context.getColor((int) R.color.default_slider_icon_color));

        for (Map.Entry entry : (Set<Map.Entry>) sliders.entrySet()) {
            BaseSliderView baseSlider = (BaseSliderView) entry.getValue();
            this.sliderTiles.put(baseSlider.key, baseSlider);
            baseSlider.setIconTint(color);
        }
    }

    /**
     * Switches click, long click, focus and the ripple on or off together. Background resource 0
     * removes any background.
     */
    public final void setRowInteractive(LinearLayout row, boolean enable) {
        row.setClickable(enable);
        row.setLongClickable(enable);
        row.setFocusable(enable);
        int i2;
        if (enable) {
            i2 = rippleRes;
        } else {
            i2 = 0;
        }
        row.setBackgroundResource(i2);
    }

    /**
     * Does nothing unless isLayoutRefresh is true. Page-change listeners are cleared first because
     * initViews adds a new PageChangeListener on every run. After the rebuild, BaseQsTile's static
     * sizes are recomputed and each tile gets the new image size; icon padding goes only to tinted
     * tiles, the others get 0.
     */
    public final void reloadTiles(boolean isLayoutRefresh) {
        if (isLayoutRefresh) {
            gw1 pager = this.viewPager;
            if (pager != null) {
                pager.clearOnPageChangeListeners();
            }
            initViews();
            BaseQsTile.defaultsInitialized = false;
            BaseQsTile.initSizes(this.context);
            for (Map.Entry entry : (Set<Map.Entry>) this.tileMap.entrySet()) {
                BaseQsTile baseTile = (BaseQsTile) entry.getValue();
                baseTile.tile.setImageSize(BaseQsTile.imageSize);
                int i2 = baseTile.useIconTint ? BaseQsTile.iconPadding : 0;
                baseTile.tile.setIconPadding(i2);
            }
        }
    }

    public final void updateAnchorPoint() {
        // fixedPanelParent gets the full expanded height. Example: an anchored sum of 300px and an
        // expanded sum of 600px give anchorRatio 0.5 and expandRatio 2. The expanded sum includes
        // footerHeight, which initViews sets from 88dp or 4dp.
        fixedPanelParent.getLayoutParams().height = getExpandedHeightBetween("top", "bottom");
        anchorRatio = ((float) getAnchoredHeightBetween("top", "bottom")) / ((float) getExpandedHeightBetween("top", "bottom"));
        panelLayout.setAnchorPoint(anchorRatio);
        expandRatio = 1.0f / (1.0f - anchorRatio);
    }

    public final void updateTextSizes() {
        Resources resources = this.context.getResources();
        float dimensionPixelSize = resources.getDimension(R.dimen.footerTextSize);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimensions from resources are applied
        // as they are instead of being scaled again as sp.
        timeView.setTextSize(0, dimensionPixelSize);
        alarmText.setTextSize(0, resources.getDimension(R.dimen.qs_panel_info_row_text_size));
        float dimensionPixelSize2 = resources.getDimension(R.dimen.notifsHeaderTextSize);
        notifsText.setTextSize(0, dimensionPixelSize2);
        QsPanelInfoRow infoRow = this.infoRow;
        infoRow.setTextSize(infoRow.context.getResources().getDimension(R.dimen.qs_panel_info_row_text_size));
    }

    public final void updateTime() {
        // No-op until initViews binds timeView. In 24-hour mode the text looks like 14:05,
        // otherwise like 2:05 PM, formatted in the default locale; the same string goes to the
        // footer clock and the info row.
        if (this.timeView == null) {
            return;
        }
        String str;
        if (this.is24Hour) {
            str = "HH:mm";
        } else {
            str = "h:mm a";
        }
        String format = new SimpleDateFormat(str, Locale.getDefault()).format(new Date());
        this.timeView.setText(format);
        this.infoRow.setTime(format);
    }

    /**
     * order counts back from the end of the list: the card goes to index childCount - order. With
     * 5 children, order 2 inserts at 3 and order 0 appends at 5. An order larger than childCount
     * puts the card at the top.
     */
    public final void addNotification(NotificationCardView cardView, int order) {
        int childCount = this.notifLayout.getChildCount();
        ViewGroup layout = this.notifLayout;
        if (childCount < order) {
            layout.addView(cardView, 0);

            scheduleNotifRefresh();
            return;
        }
        int digit = childCount - order;
        // A negative order pushes the index past childCount; addView then throws, and the card
        // falls back to the top while the exception is reported.
        try {
            layout.addView(cardView, digit);
        } catch (IndexOutOfBoundsException e) {
            this.notifLayout.addView(cardView, 0);
            CrashReporter.logException(e);
        }

        // Final check that the card landed in notifLayout. If it did not, it is appended without
        // an index and the event is reported.
        if (this.notifLayout.indexOfChild(cardView) == -1 || cardView.getParent() != this.notifLayout) {
            CrashReporter.logException(new Exception("notification wasnt added to panel - trying without index"));
            this.notifLayout.addView(cardView);
        }

        scheduleNotifRefresh();
    }

    /**
     * Debounce: a pending refresh is cancelled and rescheduled 30ms ahead, so a burst of additions
     * ends in one refresh 30ms after the last one.
     */
    public final void scheduleNotifRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 30);
    }

    /**
     * Rebuilds the whole panel from the current preferences, tileMap and sliderTiles: binds views,
     * fills both height tables, builds compact slots and tile pages, wires listeners and
     * receivers, then finishes in the collapsed layout. It is safe to repeat; callers normally
     * reach it through reloadTiles(true).
     */
    public final void initViews() {
        // Makes updateLayoutSizes recompute the widths for the views created below.
        this.layoutSizesComputed = false;
        final Context context = this.context;
        final ViewGroup panelLayout = this.panelLayout;
        // Relies on the layout's child order: child 0 holds the notifications and child 1 the
        // fixed tile panel.
        this.notifRoot = (ViewGroup) panelLayout.getChildAt(0);
        this.fixedPanelParent = (ConstraintLayout) panelLayout.getChildAt(1);
        this.fixedPanel = (ConstraintLayout) this.fixedPanelParent.findViewById(R.id.bqs_panel_fixed);
        this.sliderArea = (LinearLayout) this.fixedPanel.findViewById(R.id.slider_area);
        this.timeView = (TextView) this.fixedPanel.findViewById(R.id.tvtime);
        this.headerBorder = (LinearLayout) this.fixedPanel.findViewById(R.id.header_border);
        this.footer = (ConstraintLayout) this.fixedPanel.findViewById(R.id.footer);
        this.header = (ConstraintLayout) this.fixedPanel.findViewById(R.id.header);
        this.panel = (ConstraintLayout) this.fixedPanel.findViewById(R.id.panel);
        this.handle = (ImageView) this.fixedPanel.findViewById(R.id.ivhandle);
        this.headerIcons = (ConstraintLayout) this.fixedPanel.findViewById(R.id.headerIcons);
        this.alarmText = (TextView) this.footer.findViewById(R.id.alarm_tv);
        this.alarmIcon = (ImageView) this.footer.findViewById(R.id.alarm_iv);
        this.alarmArea = (ViewGroup) this.footer.findViewById(R.id.alarm_area);
        this.notifHolder = (LinearLayout) this.notifRoot.findViewById(R.id.bqs_all_notifs_holder);
        this.notifCard = (CardView) this.notifHolder.findViewById(R.id.notifs_card);
        this.notifScrollView = (LockableScrollView) this.notifCard.findViewById(R.id.notification_sv);
        this.notifLayout = (LinearLayout) this.notifScrollView.findViewById(R.id.notification_ll);
        final LayoutTransition layoutTransition = new LayoutTransition();
        // Type 2 is LayoutTransition.APPEARING, so newly added notification cards appear without
        // that animation while removals and other changes still animate.
        layoutTransition.disableTransitionType(2);
        this.notifLayout.setLayoutTransition(layoutTransition);
        this.panelImage = (RoundedImageView) this.fixedPanel.findViewById(R.id.panel_image_view);
        this.fullPanelCard = (CardView) this.fixedPanel.findViewById(R.id.full_panel_card);
        this.pageIndicator = (PageIndicatorView) this.fixedPanel.findViewById(R.id.pageIndicatorView);
        final QsPanelInfoRow row = (QsPanelInfoRow) this.fixedPanel.findViewById(R.id.qs_panel_info_row);
        this.infoRow = row;
        final SharedPreferences prefs = this.prefs;
        // One-time setup of the info row below the tiles
        if (!row.initialized) {
            row.context = row.getContext();
            int rowPadding = AppUtils.dpToPxRounded(row.context, 0);
            row.horizontalPadding = rowPadding;
            row.setPadding(rowPadding, 0, rowPadding, 0);
            row.initialized = true;
            Resources rowResources = row.context.getResources();
            row.textSize = rowResources.getDimension(R.dimen.qs_panel_info_row_text_size);
            row.iconSize = (int) rowResources.getDimension(R.dimen.qs_panel_info_row_icon_size);
            row.systemIcons = (SystemIcons) row.findViewById(R.id.system_icons);
            row.dateView = (TextView) row.findViewById(R.id.tvdate);
            row.dateView.setTextSize(0, row.textSize);
            row.dateView.setOnClickListener(new DateClickListener(row));
            row.setAccentColor(row.accentColor);
            row.systemIcons.setTextSize(row.textSize);
            row.systemIcons.setIconSize((int) row.iconSize);
            row.systemIcons.applyPreferences(prefs);
            row.systemIcons.setNetworkCarrierNameEnabled(true);
        }
        this.clearNotifsIcon = (ImageView) this.fixedPanel.findViewById(R.id.bqs_clear_notifs_iv);
        this.viewPager = (QsViewPager) this.fixedPanel.findViewById(R.id.viewpager);
        this.notifsText = (TextView) this.notifRoot.findViewById(R.id.notifs_tv);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        this.hideTileText = Prefs.getBoolean(R.bool.default_hide_tile_text, context, prefs, context.getString((int) R.string.key_hide_tile_text));
        final ArrayList notifList = this.notifList;
        final Integer n = 0;
        final Resources res = context.getResources();

        this.showHeader = prefs.getBoolean(context.getString(R.string.key_show_panel_header), res.getBoolean(R.bool.default_show_panel_header));
        this.showFooter = prefs.getBoolean(context.getString(R.string.key_show_panel_footer), res.getBoolean(R.bool.default_show_panel_footer));
        // 0 is VISIBLE and 4 is INVISIBLE, so a hidden header, border or footer still keeps its
        // space.
        this.header.setVisibility(this.showHeader ? 0 : 4);
        this.headerBorder.setVisibility(this.showHeader ? 0 : 4);
        this.footer.setVisibility(this.showFooter ? 0 : 4);

        this.rowCount = prefs.getInt(context.getString(R.string.key_qs_rows), res.getInteger(R.integer.default_qs_rows));
        // Drop rows that would stay empty with the current tile count
        final int floor = (int) Math.floor((this.columnsPerPage * this.rowCount - this.tileMap.size()) / (double) this.columnsPerPage);
        // Example with 4 columns and 3 rows: 5 tiles give floor(7 / 4) = 1, leaving 2 rows, and 2
        // tiles give floor(10 / 4) = 2, leaving 1. More than 12 tiles give a negative value and no
        // change. An empty tileMap removes all 3 rows and leaves rowCount 0.
        if (floor >= 1) {
            this.rowCount -= floor;
        }
        // Starts again from maxVisibleTiles and caps it at the grid capacity; with 1 row of 4
        // columns, a maximum of 5 becomes 4.
        this.visibleTiles = this.maxVisibleTiles;
        if (this.visibleTiles > this.rowCount * this.columnsPerPage) {
            this.visibleTiles = this.rowCount * this.columnsPerPage;
        }
        if (this.handleBottomHeight == -1) {
            this.handleBottomHeight = res.getInteger(R.integer.default_handle_bottom_height);
        }
        this.tileSpacingPx = this.dpToPx(10.0f);
        // The tile height depends on labels: 60dp when tile text is hidden, 90dp when it shows.
        this.tileHeightPx = this.dpToPx(hideTileText ? 60.0f : 90.0f);
        this.tileGapPx = this.dpToPx(6.0f);
        this.tileMarginStart = this.dpToPx(0.0f);
        this.lowerAreaHeightPx = this.dpToPx(44.0f);
        this.tileWidthPx = this.dpToPx(20.0f);

        final int width;
        // width is the footer height: 88dp when the footer is shown, 4dp when hidden. It also
        // becomes the parallax start offset below.
        if (this.showFooter) {
            width = this.dpToPx(88.0f);
        } else {
            width = this.dpToPx(4.0f);
        }

        // The assignment inside the call stores the margin in the field and passes it to the
        // layout.
        panelLayout.setNotifCardBotMargin(this.notifCardBotMargin = res.getDimension(R.dimen.notifs_card_bot_margin));
        this.dpToPx(20.0f);
        this.dpToPx(6.0f);
        this.notifTopMargin = this.dpToPx(4.0f);
        panelLayout.setNotifHeaderHeight(this.notifHeaderHeight = res.getDimension(R.dimen.notifications_header_height));

        // lowerAreaHeight is the status-bar icon size plus 2dp, and gravity adds another 6dp to
        // become the anchored footerMarginBottom. Example at density 2 with a 48px icon: 48 + 4 =
        // 52, then 52 + 12 = 64.
        final int lowerAreaHeight = (int) (res.getDimension(R.dimen.status_bar_icon_size) + this.dpToPx(2.0f));
        final int gravity = this.dpToPx(6.0f) + lowerAreaHeight;
        this.qsMargin = this.dpToPx(6.0f);
        this.qsAreaMarginTop = this.dpToPx(18.0f);
        this.footerMargin = this.dpToPx(6.0f);
        // Example at density 2 with labels and 2 rows: (180 + 20) * 2 = 400px.
        this.qsAreaHeight = (this.tileHeightPx + this.tileSpacingPx) * this.rowCount;
        this.topAreaHeights = new LinkedHashMap();
        this.anchoredAreaHeights = new LinkedHashMap();
        // The insertion order below is the stacking order that the range sums walk. topAreaHeight
        // starts at 0 and is replaced by the measured slider height near the end of this method.
        this.topAreaHeights.put("topAreaHeight", n);
        this.topAreaHeights.put("marginAreaHeight", this.handleBottomHeight);
        this.topAreaHeights.put("headerHeightExpanded", n);
        this.topAreaHeights.put("qsAreaMarginTopExpanded", this.qsAreaMarginTop);
        this.topAreaHeights.put("qsAreaHeight", this.qsAreaHeight);
        this.topAreaHeights.put("lowerAreaHeight", n);
        this.topAreaHeights.put("footerMarginBottom", n);
        this.topAreaHeights.put("footerHeight", width);
        // The anchored table has no qsAreaHeight entry and uses the 44dp compact row as its
        // lowerAreaHeight.
        this.anchoredAreaHeights.put("topAreaHeight", n);
        this.anchoredAreaHeights.put("marginAreaHeight", this.handleBottomHeight);
        this.anchoredAreaHeights.put("headerHeightAnchored", n);
        this.anchoredAreaHeights.put("qsAreaMarginTopAnchored", this.dpToPx(2.0f));
        this.anchoredAreaHeights.put("lowerAreaHeight", this.lowerAreaHeightPx);
        this.anchoredAreaHeights.put("footerMarginBottom", gravity);
        this.anchoredAreaHeights.put("footerHeight", width);
        // First pass with topAreaHeight 0; it runs again once the sliders have been measured.
        this.updateAnchorPoint();
        if (this.tileRowLayout != null) {
            this.tileRowLayout.removeAllViews();
        }
        // One compact slot per tile, filled by the loop further down.
        this.rowLayouts = new LinearLayout[this.tileMap.size()];
        this.expandScale = 1.0f / (1.0f - this.scaleRatio);
        if (notifList.size() > 0) {
            notifList.clear();
        }
        this.viewPager.getLayoutParams().height = this.qsAreaHeight;
        this.header.setLayoutParams(new lq(-1, this.getExpandedHeight("headerHeightExpanded")));
        this.footer.setLayoutParams(new lq(-1, width));
        res.getDimension(R.dimen.qs_panel_corner_radius_bottom);

        this.panelLayout.parallaxStartOffset = width;
        // The footer starts at its anchored position: all anchored regions above footerHeight plus
        // notifTopMargin. The image is placed so its bottom edge ends there, shifted up by
        // topAreaHeight.
        final int footerY = this.getAnchoredHeightBetween("topAreaHeight", "footerMarginBottom") + this.notifTopMargin;
        this.panelImage.setY((footerY - this.panelImage.getHeight()) - this.getExpandedHeight("topAreaHeight"));
        this.footer.setY(footerY);
        this.panelLayout.setParallaxOffset(0);
        this.panelLayout.setShadowHeight(0);
        this.panelLayout.setPanelHeight(0);
        this.panelLayout.setAnchorPoint(this.anchorRatio);
        this.panelLayout.setExpandedHeight(1.0f);
        // The battery listener and each callback below are created only while their field is null,
        // so later rebuilds reuse them and never register them twice.
        if (this.configListener == null) {
            this.configListener = new PanelBatteryListener();
            this.batteryStatusHelper.addListener(this.configListener);
        }
        this.panelLayout.setScrollableView(this.notifScrollView);
        this.panelLayout.setExpandableView(this.notifCard);
        final NotificationStore notifStore = NotificationStore.getInstance(this.context);
        this.notifManager = notifStore;
        if (this.notifCallback == null) {
            this.notifCallback = new NotifCallback(this);
            // Added while holding the store's listener list lock.
            synchronized (notifStore.listeners) {
                notifStore.listeners.add(this.notifCallback);
            }
            // Hand the notifications already present to the new listener
            int index = 0;
            for (NotificationCardView cardView : (Collection<NotificationCardView>) notifStore.notifications.values()) {
                notifStore.dispatchAdded(cardView, index);
                index++;
            }
        }
        if (this.headerCallback == null) {
            this.headerCallback = new NotifHeaderCallback(this);
            this.notifManager.addHeaderCallback(this.headerCallback);
        }
        if (this.layoutCallback == null) {
            this.layoutCallback = new NotifLayoutCallback(this);
            this.notifManager.addLayoutCallback(this.layoutCallback);
        }
        if (this.scrollCallback == null) {
            this.scrollCallback = new NotifScrollCallback(this);
            this.notifManager.addScrollCallback(this.scrollCallback);
        }
        if (this.tileChangeListener == null) {
            this.tileChangeListener = new TileChangeListener(this);
            this.notifListener.addListener(this.tileChangeListener);
        }

        // Must be set before the compact slots below take it as their background;
        // setRowInteractive reuses it.
        this.rippleRes = R.drawable.ripple_circle_qs_panel;
        // setOnClickListener replaces any earlier listener, so repeating these on each rebuild
        // leaves one listener per view.
        this.panelLayout.findViewById(R.id.bqs_ivedit).setOnClickListener(new EditClickListener(this));
        this.panelLayout.findViewById(R.id.bqs_ivaccount).setOnClickListener(new AccountClickListener(this));
        this.panelLayout.findViewById(R.id.bqs_ivsettings).setOnClickListener(new SettingsClickListener(this));
        this.clearNotifsIcon.setOnClickListener(new ClearNotifsClickListener(this));
        this.timeView.setOnClickListener(new TimeClickListener(this));
        if (this.panelListener == null) {
            this.panelListener = new PanelSlideHandler(this);
            this.panelLayout.addPanelSlideListener(this.panelListener);
        }
        if (this.panelSlideListener == null) {
            this.panelSlideListener = new IteratorExhausted(29);
            this.panelLayout.addSlideListener(this.panelSlideListener);
        }
        this.panelLayout.setMoveThreshold(AppUtils.dpToPxRounded(this.context, 6));
        // The solid panel color is applied first, so a custom panel image, when enabled, replaces
        // it just below.
        this.setPanelColor(Prefs.getPreferences(context, 0).getInt(context.getString(R.string.key_panel_color), context.getColor(R.color.default_panel_color)));
        final boolean boolean1 = prefs.getBoolean("KEY_IS_USING_PANEL_IMAGE", false);
        if (boolean1) {
            // panel_image.jpg is looked up in the directory stored under KEY_PANEL_IMAGE_PATH.
            // Gravity 48 is Gravity.TOP, which pins the bitmap to the top of the view.
            BitmapDrawable bitmapDrawable = ApiLevelChecker.loadBitmapDrawable(context, new File(prefs.getString("KEY_PANEL_IMAGE_PATH", (String) null), "panel_image.jpg"));
            if (this.panelImage != null) {
                this.panelImage.setImageDrawable(bitmapDrawable);
                if (bitmapDrawable != null) {
                    bitmapDrawable.setGravity(48);
                }
            }
        }
        this.updateCornerRadius(prefs.getInt(context.getString(R.string.key_panel_corner_radius), res.getInteger(R.integer.default_panel_corner_radius)));
        // The padding preference is in dp and converted to whole pixels. It becomes the side
        // margins of the panel and full card, part of the footer padding and the notification
        // holder padding.
        this.panelPadding = AppUtils.dpToPxRounded(this.context, prefs.getInt(context.getString(R.string.key_panel_padding), res.getInteger(R.integer.default_panel_padding)));
        final int backgroundColor = Prefs.getPreferences(context, 0).getInt(context.getString(R.string.key_text_header_color), context.getColor(R.color.default_text_header_color));
        if (this.headerBorder != null) {
            this.headerBorder.setBackgroundColor(backgroundColor);
            this.headerBorder.setAlpha(this.dimAlphaAnchored);
        }
        this.footerColor = Prefs.getPreferences(context, 0).getInt(context.getString(R.string.key_footer_color), context.getColor(R.color.default_footer_color));
        if (this.panelLayout != null) {
            // Same rule as setPanelDraggable: the footer color is used as the gradient only when
            // its alpha is above 220.
            this.panelLayout.setGradientColor((Color.alpha(this.footerColor) > 220) ? this.footerColor : 0);
        }
        this.setForegroundColor(Prefs.getPreferences(context, 0).getInt(context.getString(R.string.key_footer_text_color), context.getColor(R.color.default_footer_text_color)));
        this.textColor = BundleKeys.getTextColor(context);
        this.setTileTextColor(this.textColor);
        this.setPageIndicatorColor(this.textColor);
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNameProvider.getPrefsName(context), 0);
        sharedPreferences.getInt(context.getString(R.string.key_lower_info_color), context.getColor(R.color.default_lower_info_color));
        this.setPageIndicatorColor(this.textColor);
        final boolean boolean2 = prefs.getBoolean(context.getString(R.string.skip_anchored_key), res.getBoolean(R.bool.default_skip_anchored));
        this.panelLayout.setSkipAnchored(boolean2);
        final boolean showAlarmFooter = prefs.getBoolean(context.getString(R.string.key_show_alarm_footer), res.getBoolean(R.bool.default_show_alarm_footer));
        // 8 is GONE, so a hidden alarm area takes no space at all.
        this.alarmArea.setVisibility(showAlarmFooter ? 0 : 8);
        final ViewGroup.MarginLayoutParams layoutParams = (lq) this.panel.getLayoutParams();
        layoutParams.rightMargin = this.panelPadding;
        layoutParams.leftMargin = this.panelPadding;
        this.panel.setLayoutParams(layoutParams);
        final ViewGroup.MarginLayoutParams layoutParams2 = (lq) this.fullPanelCard.getLayoutParams();
        layoutParams2.rightMargin = this.panelPadding;
        layoutParams2.leftMargin = this.panelPadding;
        this.fullPanelCard.setLayoutParams(layoutParams2);
        this.notifHolder.setPadding(this.panelPadding, 0, this.panelPadding, (int) this.notifCardBotMargin);
        final ConstraintLayout footer = this.footer;
        final int n4 = this.panelPadding;
        final int n5 = (int) this.qsMargin;
        final ConstraintLayout footer2 = this.footer;
        // The footer keeps its vertical padding and gets panelPadding plus the 6dp qsMargin on
        // each side.
        footer.setPadding(n4 + n5, footer2.getPaddingTop(), this.panelPadding + (int) this.qsMargin, footer2.getPaddingBottom());
        final boolean boolean3 = hideNotifSpacing;
        // Mirrors setPanelHideSpacing. Hidden spacing gives the card the darkened panel color and
        // divider mode 2 (SHOW_DIVIDER_MIDDLE); otherwise the card is transparent and there are no
        // dividers.
        if (this.notifCard != null && this.notifLayout != null) {
            if (boolean3) {
                this.applyPanelBackground(this.panelColor);
            }
            else {
                this.notifCard.setCardBackgroundColor(0);
            }
            this.notifLayout.setShowDividers(boolean3 ? 2 : 0);
        }
        this.viewPager.setOnTouchListener(new PagerTouchListener(this, AppUtils.dpToPxRounded(context, 20)));
        this.updateTime();
        final QsPanelInfoRow infoRow2 = this.infoRow;
        // A localized pattern for weekday, day and abbreviated month, arranged in the order the
        // default locale uses.
        final String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "E d MMM");
        infoRow2.dateView.setText(DateFormat.format(bestDateTimePattern, System.currentTimeMillis()).toString());
        this.notifListener.refresh();
        if (!this.panelReceiversRegistered) {
            this.panelReceiversRegistered = true;
            // Broadcasts are delivered on the handler's thread. On API 33 and above, registration
            // goes through ReceiverRegistrar instead of Context.registerReceiver.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverRegistrar.registerWithHandler(this.context, this.notifReceiver, createPanelIntentFilter(), this.handler);
            }
            else {
                this.context.registerReceiver(this.notifReceiver, createPanelIntentFilter(), (String) null, this.handler);
            }
            // The local broadcast registration listens only for CLOSE_PANEL, which panelReceiver
            // handles.
            LocalBroadcastHelper.getInstance(this.context).registerReceiver(this.panelReceiver, new IntentFilter("com.evrelix.miui.CLOSE_PANEL"));
        }
        this.tiles = new QsTile[this.tileMap.size()];
        BaseQsTile.pendingRefresh = Prefs.getBoolean(R.bool.default_crop_apps_to_circle, context, prefs, context.getString(R.string.key_crop_apps_to_circle));
        final LinkedList<ViewGroup> list = new LinkedList<ViewGroup>();
        this.scrollOffset = this.qsAreaHeight;
        // Orientation 0 is HORIZONTAL; the row spans the full width and wraps its height.
        final LinearLayout tileRowLayout = new LinearLayout(context);
        tileRowLayout.setOrientation(0);
        final LinearLayout.LayoutParams tileLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        tileRowLayout.setPadding(this.tileMarginStart, 0, this.tileMarginStart, 0);
        tileRowLayout.setLayoutParams(tileLayoutParams);
        this.tileRowLayout = tileRowLayout;
        for (int i = 0; i < this.tileMap.size(); i++) {
            final LinearLayout[] rowLayouts = this.rowLayouts;
            // Each compact slot is tileWidthPx wide and 44dp high, with gravity 17 (CENTER).
            final LinearLayout linearLayout = new LinearLayout(context);
            this.tileLayoutParams = new LinearLayout.LayoutParams(this.tileWidthPx, this.lowerAreaHeightPx);
            linearLayout.setLayoutParams(this.tileLayoutParams);
            linearLayout.setGravity(17);
            linearLayout.setBackgroundResource(this.rippleRes);
            rowLayouts[i] = linearLayout;
            this.tileRowLayout.addView(this.rowLayouts[i]);
        }
        // Pages = ceil(ceil(tiles / columnsPerPage) / rowCount). Example: 13 tiles with 4 columns
        // and 2 rows fill 4 rows of tiles, which makes 2 pages.
        final int n8 = (int) Math.ceil((double) (int) Math.ceil(this.tileMap.size() / (double) this.columnsPerPage) / this.rowCount);
        for (int j = 0; j < n8; ++j) {
            final RelativeLayout page = new RelativeLayout(context);
            page.setClipChildren(false);
            page.setClipToPadding(false);
            list.add(page);
            // Only the first page hosts the compact row, placed just below the grid at
            // qsAreaHeight.
            if (j == 0) {
                page.addView(this.tileRowLayout);
                this.tileRowLayout.setY((float) this.qsAreaHeight);
            }
        }
        int n9 = 0;
        for (final Map.Entry entry : (Set<Map.Entry>) this.tileMap.entrySet()) {
            final String key = (String) entry.getKey();
            final BaseQsTile baseQsTile2 = (BaseQsTile) entry.getValue();
            // The tile view is read into tiles[n9] right after createPreview has run with the
            // current text color and gap.
            baseQsTile2.createPreview(this.textColor, this.tileGapPx);
            this.tiles[n9] = baseQsTile2.tile;
            ((BaseQsTile) this.tileMap.get(key)).onTileStartListening();
            ((BaseQsTile) this.tileMap.get(key)).onTileRefresh();
            this.tiles[n9].setOnClickListener(new TileClickListener(this, baseQsTile2));
            this.tiles[n9].setOnLongClickListener(new TileLongClickListener(this, baseQsTile2, 0));
            this.rowLayouts[n9].setClickable(true);
            this.rowLayouts[n9].setOnClickListener(new RowClickListener(this, baseQsTile2));
            this.rowLayouts[n9].setOnLongClickListener(new TileLongClickListener(this, baseQsTile2, 1));

            // 8 is GONE and 0 is VISIBLE, so hidden tile text removes the labels entirely.
            baseQsTile2.tile.setTitleVisibility(this.hideTileText ? 8 : 0);

            // Page index is floor(n9 / (rowCount * columnsPerPage)); with 8 tiles per page, tile 9
            // goes to page 1.
            list.get((int) Math.floor(n9 / (float) (this.rowCount * this.columnsPerPage))).addView(this.tiles[n9]);
            ++n9;
        }
        // Every tile gets a shape from CrashReporter.getTileShape. Only tinted tiles use it, the
        // others get null, and the colors are reapplied afterwards.
        for (final BaseQsTile baseQsTile3 : (Collection<BaseQsTile>) this.tileMap.values()) {
            baseQsTile3.animator = CrashReporter.getTileShape(this.context);
            if (baseQsTile3.tile != null) {
                if (baseQsTile3.useIconTint) {
                    baseQsTile3.tile.setTileShape(baseQsTile3.animator);
                }
                else {
                    baseQsTile3.tile.setTileShape(null);
                }
            }
            baseQsTile3.applyColors();
        }
        final gw1 viewPager = this.viewPager;
        final TilePagerAdapter adapter = new TilePagerAdapter();
        adapter.pages = list;
        viewPager.setAdapter(adapter);
        // The indicator shows one dot per page and starts on the first page.
        this.pageIndicator.setCount(list.size());
        this.pageIndicator.setSelection(0);
        // The slider area is cleared, then the sliders are added back in sliderTiles order.
        this.sliderArea.removeAllViews();
        final LinkedHashMap sliderTiles = this.sliderTiles;
        for (final Map.Entry entry : (Set<Map.Entry>) sliderTiles.entrySet()) {
            final ConstraintLayout d = ((BaseSliderView) entry.getValue()).rootLayout;
            this.sliderArea.removeView(d);
            this.sliderArea.addView(d);
        }
        this.sliderArea.measure(-1, -2);
        final int measuredHeight = this.sliderArea.getMeasuredHeight();
        // With sliders present, the top region is the measured slider height but at least 44dp;
        // without sliders it stays 0.
        if (sliderTiles.size() > 0) {
            this.topAreaHeights.put("topAreaHeight", Math.max(measuredHeight, this.lowerAreaHeightPx));
            this.anchoredAreaHeights.put("topAreaHeight", Math.max(measuredHeight, this.lowerAreaHeightPx));
        }
        this.updateAnchorPoint();
        // The footer is moved to the end of its parent's children so it draws above its siblings.
        this.footer.bringToFront();

        // The raised Z draws the info row over its lower siblings.
        this.infoRow.setTranslationZ(5.0f);
        // Runs last because it needs tiles, rowLayouts and tileRowLayout from above, so every
        // rebuild ends in the collapsed layout.
        this.collapseLayout();

        // The CLOSE_SYSTEM_DIALOGS listener is built and registered only once. Its filter,
        // callback and receiver are stored on the ExecutionContext object, and registration uses
        // ReceiverCompat on API 33 and above.
        if (this.closeDialogReceiver == null) {
            final Context context3 = this.context;
            final ExecutionContext m = new ExecutionContext(2, false);
            m.context = context3;
            m.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            this.closeDialogReceiver = m;
            m.callback = new CloseDialogsCallback(18, this);
            m.receiver = new CloseDialogsReceiver(1, m);
            final ExecutionContext closeDialogReceiver2 = this.closeDialogReceiver;
            final IntentFilter intentFilter = (IntentFilter) closeDialogReceiver2.filter;
            final CloseDialogsReceiver dialogsReceiver = (CloseDialogsReceiver) closeDialogReceiver2.receiver;
            if (dialogsReceiver != null) {
                final Context receiverContext = (Context) closeDialogReceiver2.context;
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverCompat.registerReceiver(receiverContext, dialogsReceiver, intentFilter);
                }
                else {
                    receiverContext.registerReceiver(dialogsReceiver, intentFilter);
                }
            }
        }
        // Deferred to the layout's message queue rather than run inline.
        this.panelLayout.post(new PanelRunnable(this, 1));
        AppUtils.sendBroadcastAction(this.context, "com.evrelix.miui.UPDATE_NOTIFICATIONS");
        final SlidingUpPanelLayout panelLayout2 = this.panelLayout;
        // Reapplies the layout's current expandableViewHeight as its exact value.
        panelLayout2.setExactExpandableViewHeight(panelLayout2.expandableViewHeight);
    }

    // Sums anchored heights from s through s2; "top" to "bottom" sums all of them.
    public final int getAnchoredHeightBetween(String s, String s2) {
        // Both ends are inclusive and the walk follows insertion order. Example:
        // "qsAreaMarginTopAnchored" to "lowerAreaHeight" adds 2dp and 44dp. A missing start key
        // gives 0, and a missing end key, or one that comes before the start, sums to the end. n
        // is the total in the full case and the found flag in the ranged walk.
        final boolean equals = s.equals("top");
        int n = 0;
        if (equals && s2.equals("bottom")) {
            for (final Map.Entry entry : (Set<Map.Entry>) this.anchoredAreaHeights.entrySet()) {
                n += (Integer) entry.getValue();
            }
            return n;
        }
        int n4 = 0;
        for (final Map.Entry entry : (Set<Map.Entry>) this.anchoredAreaHeights.entrySet()) {
            final String s3 = (String) entry.getKey();
            if (n == 0 && s3.equals(s)) {
                n = 1;
            }
            if (n != 0) {
                n4 += (Integer) entry.getValue();
                if (s3.equals(s2)) {
                    return n4;
                }
            }
        }
        return n4;
    }

    /**
     * Unboxing the null from a missing key throws NullPointerException, which is caught and turned
     * into 0 after a stack trace; "qsAreaHeight" is one such key here. Before initViews the table
     * itself is null, with the same result.
     */
    public final int getAnchoredHeight(String s) {
        try {
            return (Integer) this.anchoredAreaHeights.get(s);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP. Example: 6dp at density 2.75 is 16.5px, which Math.round makes
     * 17.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(1, dp, this.context.getResources().getDisplayMetrics()));
    }

    // Sums expanded heights from firstKey through secondKey; "top" to "bottom" sums all of them.
    public final int getExpandedHeightBetween(String firstKey, String secondKey) {
        // Same rules as getAnchoredHeightBetween. With the default keys, "topAreaHeight" to
        // "footerMarginBottom" adds every region except footerHeight.
        if (firstKey.equals("top") && secondKey.equals("bottom")) {
            int sum = 0;
            for (Object entry : this.topAreaHeights.entrySet()) {
                sum += (Integer) ((Map.Entry) entry).getValue();
            }
            return sum;
        }
        int totalHeight = 0;
        boolean foundFirstKey = false;
        for (Object entry : this.topAreaHeights.entrySet()) {
            String currentKey = (String) ((Map.Entry) entry).getKey();
            if (!foundFirstKey && currentKey.equals(firstKey)) {
                foundFirstKey = true;
            }
            if (foundFirstKey) {
                totalHeight += (Integer) ((Map.Entry) entry).getValue();
                if (currentKey.equals(secondKey)) {
                    break;
                }
            }
        }
        return totalHeight;
    }

    /**
     * Same null handling as getAnchoredHeight, so anchored-only keys such as
     * "headerHeightAnchored" return 0 here.
     */
    public final int getExpandedHeight(String key) {
        try {
            return (Integer) topAreaHeights.get(key);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts rows across all pages: with 4 columns, tile 9 is row 2. expandPanel takes the result
     * modulo rowCount to get the row within a page.
     */
    public final int getRowIndex(int i) {
        return (int) Math.floor((double) i / columnsPerPage);
    }

    /**
     * Returns the tile x that centers its icon in compact slot index. Example: with slot width
     * 200, index 2, the icon at x 50 inside the tile and icon width 100, x = 400 - 50 + 100 - 50 =
     * 400. The icon then spans 450 to 550, the middle of the 400-to-600 slot. Both halves use
     * integer division.
     */
    public final int getTileX(BaseQsTile baseTile, int index) {
        View view = baseTile.tile.iconHolder;
        return (int) (((float) (tileWidthPx * index))
                       - view.getX()
                       + (tileWidthPx / 2)
                       - (view.getWidth() / 2));
    }

    /**
     * Tile y that puts the icon's top tileSpacingPx down. setAnchoredLayout gives tileRowLayout
     * the same offset, so the icons line up with their touch slots.
     */
    public final int getTileY(BaseQsTile baseTile) {
        return (int) (((float) tileSpacingPx) - baseTile.tile.iconHolder.getY());
    }

    public final void collapsePanel() {
        // Ignored while the panel is being dragged. Otherwise the close time is stamped before the
        // layout is asked to collapse.
        PanelState panelState = this.panelLayout.getPanelState();
        if (panelState == PanelState.DRAGGING) {
            return;
        }
        lastCloseTime = System.currentTimeMillis();
        this.panelLayout.collapsePanel();
    }

    public final void updateLayoutSizes() {
        Integer num = R.id.viewpager;
        SlidingUpPanelLayout panelLayout = this.panelLayout;
        // Runs once per initViews; later calls return here until the next rebuild clears the flag.
        if (this.layoutSizesComputed) {
            return;
        }
        this.layoutSizesComputed = true;
        int i = 0;
        int integer;
        try {
            Context context = this.context;
            panelLayout.getWidth();
            // Uses the full display size, ordered so min is the short side and max the long side.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int max = displayMetrics.heightPixels;
            int min;
            if (widthPixels < max) {
                min = widthPixels;
            } else {
                min = max;
                max = widthPixels;
            }
            int i2;
            PanelWidth panelWidth;
            // On wide screens the panel gets the short side plus a fifth of the difference
            if (min < widthPixels && (i2 = ((int) (((double) (max - min)) * 0.2d)) + min) < widthPixels) {
                // Example: a 2400x1080 landscape display gives 1080 + 264 = 1344, which is under
                // 2400, so the width is 1344 with the gradient flag false. A 1080x2400 portrait
                // display fails the first test because min equals the width, so it takes 1080 with
                // the flag true.
                panelWidth = new PanelWidth(i2, false);
            } else {
                panelWidth = new PanelWidth(min, true);
            }
            integer = panelWidth.width;
            panelLayout.setExpandGradient(panelWidth.expandGradient);
            this.fixedPanel.getLayoutParams().width = integer;
            this.notifHolder.getLayoutParams().width = integer;
        } catch (Exception e) {
            // On any failure the current layout width is used and the error reported; the fixed
            // panel and holder keep their previous widths.
            integer = panelLayout.getWidth();
            CrashReporter.logException(e);
        }
        // Example: 1344px minus 32px padding on each side leaves 1280, which gives 320 per column
        // with 4 columns and 256 per slot with 5 visible tiles. A visibleTiles of 0 is treated as
        // 1.
        integer = integer - (this.panelPadding * 2);
        this.tileColumnWidth = integer / this.columnsPerPage;
        this.tileWidthPx = integer / (this.visibleTiles == 0 ? 1 : this.visibleTiles);
        // A width spanning ceil(notification count / rowCount) panel widths; the check further
        // down raises it to at least one panel width.
        this.notifContentWidth = ((int) Math.ceil(((double) this.notifList.size()) / this.rowCount)) * integer;
        for (Map.Entry entry : (Set<Map.Entry>) this.sliderTiles.entrySet()) {
            BaseSliderView baseSliderView = (BaseSliderView) entry.getValue();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseSliderView.rootLayout.getLayoutParams();
            layoutParams.width = integer;
            baseSliderView.rootLayout.setLayoutParams(layoutParams);
        }
        // The constraint entry keyed by R.id.viewpager is created if it is absent and given a
        // reference to R.id.header_border. After that the panel's own constraint set is cleared
        // and a new layout requested.
        uq constraintSet = new uq();
        ConstraintLayout constraintLayout = this.panel;
        constraintSet.b(constraintLayout);
        HashMap hashMap = constraintSet.c;
        if (hashMap.containsKey(num)) {
            pq constraint = (pq) hashMap.get(num);
            if (constraint != null) {
                qq layout = constraint.d;
                layout.m = -1;
                layout.l = -1;
                layout.H = 0;
                layout.N = Integer.MIN_VALUE;
            }
        }
        if (!hashMap.containsKey(num)) {
            hashMap.put(num, new pq());
        }
        pq constraint = (pq) hashMap.get(num);
        if (constraint != null) {
            qq layout = constraint.d;
            layout.m = R.id.header_border;
            layout.l = -1;
            layout.p = -1;
            layout.q = -1;
            layout.r = -1;
            layout.H = 0;
        }
        constraintSet.a(constraintLayout);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
        this.notifContentWidth = this.notifContentWidth < integer ? integer : this.notifContentWidth;
        // The pager's top padding is the anchored 2dp QS margin.
        this.viewPager.setPadding(0, getAnchoredHeight("qsAreaMarginTopAnchored"), 0, 0);
        this.tileLayoutParams = new LinearLayout.LayoutParams(this.tileWidthPx, this.lowerAreaHeightPx);
        // Grid tiles take one column by one tile height; compact slots take the newly computed
        // tileWidthPx.
        for (BaseQsTile baseTile : (Collection<BaseQsTile>) this.tileMap.values()) {
            this.tiles[i].setLayoutParams(new RelativeLayout.LayoutParams(this.tileColumnWidth, this.tileHeightPx));
            this.tiles[i].setY((float) getTileY(baseTile));
            this.rowLayouts[i].setLayoutParams(this.tileLayoutParams);
            i++;
        }
        // Keeps the notification holder just above fixedPanelParent after the resize.
        this.notifHolder.setY(this.fixedPanelParent.getY() - ((float) this.notifHolder.getHeight()));
    }

    /**
     * Lays the panel out in its anchored form, with the footer's y scaled by alphaValue. Example:
     * if the anchored stack plus notifTopMargin is 600px, 1.0 puts the footer at 600 and 0.5 at
     * 300.
     */
    public final void setAnchoredLayout(double alphaValue) {
        this.tilesReset = false;
        int size = this.tileMap.size();
        for (int i = 1; i <= size; i++) {
            this.tiles[i - 1].setPressed(false);
            this.tiles[i - 1].setEnabled(true);
        }
        int rippleRes = this.rippleRes;
        LinearLayout[] linearLayoutArr = this.rowLayouts;
        for (LinearLayout child : linearLayoutArr) {
            child.setClickable(true);
            child.setBackgroundResource(rippleRes);
        }
        int anchoredHeightPx = getAnchoredHeightBetween("topAreaHeight", "footerMarginBottom") + this.notifTopMargin;
        float anchoredHeightPx2 = (float) (anchoredHeightPx - this.panelImage.getHeight());
        this.panelImage.setY(anchoredHeightPx2 - ((float) getExpandedHeight("topAreaHeight")));
        this.footer.setY((float) ((int) (alphaValue * ((double) anchoredHeightPx))));
        anchoredHeightPx = this.getAnchoredHeight("headerHeightAnchored");
        // The pager sits headerHeightAnchored + 2dp down, which is 2dp with the default header
        // height of 0.
        this.viewPager.setY((float) (this.getAnchoredHeight("qsAreaMarginTopAnchored") + anchoredHeightPx));
        this.headerBorder.setY((float) anchoredHeightPx);
        // The page indicator is placed under the expanded grid but hidden with alpha 0 until
        // expandPanel shows it.
        this.pageIndicator.setY(((float) (this.getExpandedHeight("headerHeightExpanded") + this.qsAreaHeight + this.qsAreaMarginTop - this.footerMargin)));
        anchoredHeightPx = this.tileSpacingPx;
        this.scrollOffset = anchoredHeightPx;
        this.tileRowLayout.setY((float) anchoredHeightPx);
        this.pageIndicator.setAlpha(0.0f);
        int i = 0;
        for (BaseQsTile baseTile : (Collection<BaseQsTile>) this.tileMap.values()) {
            this.currentOffset = (float) this.scrollOffset;
            // A tile is moved only when floor(i / rowCount) * getRowIndex(i) is below rowCount *
            // columnsPerPage. With 2 rows and 4 columns, tile 5 gives 2 * 1 = 2 and moves, while
            // tile 9 gives 4 * 2 = 8, which is not below 8, so it keeps its place.
            int rowIndex = (int) Math.floor((float) i / this.rowCount);
            rowIndex = this.getRowIndex(i) * rowIndex;
            if ((this.rowCount * this.columnsPerPage) > rowIndex) {
                this.tiles[i].setX((float) this.getTileX(baseTile, i));
                this.tiles[i].setY((float) this.getTileY(baseTile));
            }

            // The reverse of expandPanel: compact slots take clicks and the ripple, and grid tiles
            // stop reacting.
            this.setRowInteractive(this.rowLayouts[i], true);
            this.setRowInteractive(this.tiles[i], false);
            // Only the first visibleTiles icons are shown; every label is hidden.
            if (this.visibleTiles > i) {
                baseTile.tile.iconHolder.setAlpha(1.0f);
            } else {
                baseTile.tile.iconHolder.setAlpha(0.0f);
            }
            baseTile.tile.labelHolder.setAlpha(0.0f);
            i++;
        }
        // Returns to the first page and turns paging off, the reverse of expandPanel.
        this.viewPager.setCurrentItem(0);
        this.viewPager.setPageScrollingEnabled(false);
        this.notifHolder.setY(this.fixedPanelParent.getY() - ((float) this.notifHolder.getHeight()));
        this.setContentAlpha(1.0f);
    }

    /**
     * Applies the anchored layout with the footer at its full anchored offset, then hides the
     * header views, slider effects and content.
     */
    public final void collapseLayout() {
        this.tilesReset = false;
        this.setAnchoredLayout(1.0d);
        this.viewPager.setCurrentItem(0);
        ScreenStateTracker headerController = this.headerController;
        View view = headerController.primaryView;
        if (view != null) {
            // Multiplying by 0 hides both views; secondaryView must be set whenever primaryView
            // is.
            view.setAlpha(headerController.primaryAlpha * 0.0f);
            headerController.secondaryView.setAlpha(headerController.secondaryAlpha * 0.0f);
        }
        this.sliderController.onSlide(0.0f);
        SlidingUpPanelLayout panelLayout = this.panelLayout;
        panelLayout.setExactExpandableViewHeight(panelLayout.getCollapsedExpandabledViewHeight());
        // Unlike the expanded and anchored layouts, the holder is moved below fixedPanelParent's
        // top by its own height.
        this.notifHolder.setY(this.fixedPanelParent.getY() + ((float) this.notifHolder.getHeight()));
        // setContentAlpha(0) computes (0 - 0.5) / 0.5 = -1 for the slider area, full card and
        // panel.
        this.setContentAlpha(0.0f);
    }

    public final void onTileClicked(BaseQsTile baseTile) {
        // Clicks while dragging are ignored; otherwise the click is recorded in tileStore before
        // the tile handles it.
        if (this.panelLayout.getPanelState() != PanelState.DRAGGING) {
            this.tileStore.registerTileClick(baseTile.tile);
            baseTile.onTileClick();
            if (this.wasScrolling) {
                this.collapsePanel();
            }
        }
    }

    /**
     * Applies one color to the clear button, header icons, info row accent, clock, alarm text and
     * alarm icon.
     */
    public final void setForegroundColor(int color) {
        int i2;
        AppUtils.tintImageView(this.clearNotifsIcon, color);
        for (i2 = 0; i2 < this.headerIcons.getChildCount(); i2++) {
            View childAt = this.headerIcons.getChildAt(i2);
            if (childAt instanceof ImageView) {
                Drawable drawable2 = ((ImageView) childAt).getDrawable();
                if (drawable2 != null) {
                    // Header icons take the color's RGB as a tint and its alpha on the drawable,
                    // so 0x80FFFFFF tints white at alpha 128. Children that are not ImageViews, or
                    // have no drawable, are skipped.
                    AppUtils.tintDrawable(drawable2, Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
                    drawable2.setAlpha(Color.alpha(color));
                }
            }
        }
        this.infoRow.setAccentColor(color);
        if (this.timeView != null) {
            this.timeView.setTextColor(color);
        }
        if (this.alarmText != null) {
            this.alarmText.setTextColor(color);
        }
        AppUtils.tintImageView(this.alarmIcon, color);
    }

    // Tints the notification card slightly darker than the given color
    public final void applyPanelBackground(int notifPanelColor) {
        // Acts only when the hide-spacing preference is on, and panelColor is stored only in that
        // case.
        if (Prefs.getBoolean(R.bool.default_hide_notif_spacing, this.context, this.prefs, this.context.getString(R.string.key_hide_notif_spacing))) {
            int i2;
            int i3;
            this.panelColor = notifPanelColor;
            if (this.notifCard != null) {
                i2 = Color.alpha(notifPanelColor);
                // Every channel is lowered by the smallest channel, capped at 25, so none drops
                // below 0 and alpha is kept. Example: rgb(200, 150, 10) loses 10 and becomes (190,
                // 140, 0); rgb(100, 120, 200) loses 25 and becomes (75, 95, 175).
                i3 = -Math.min(Math.min(Color.red(notifPanelColor), Color.green(notifPanelColor)), Color.blue(notifPanelColor));
                if (i3 <= -25) {
                    i3 = -25;
                }
                int red = Color.red(notifPanelColor) + i3;
                int green = Color.green(notifPanelColor) + i3;
                int blue = Color.blue(notifPanelColor) + i3;
                this.notifCard.setCardBackgroundColor(Color.argb(i2, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255)));
            }
        }
    }

    /**
     * Sets the shared flag, restyles the notification card and dividers like initViews does, and
     * updates notifSpacing and every notification card. A refresh is scheduled only when the
     * show-notifications preference is true.
     */
    public final void setPanelHideSpacing(boolean hide) {
        QuickSettingsPanel2.hideNotifSpacing = hide;
        if (this.notifCard != null && this.notifLayout != null) {
            if (hide) {
                applyPanelBackground(this.panelColor);
            } else {
                this.notifCard.setCardBackgroundColor(0);
            }
            this.notifLayout.setShowDividers(hide ? 2 : 0);
        }
        if (hide) {
            notifSpacing = 0;
        } else {
            // 4dp in whole pixels, for example 11 at density 2.75.
            notifSpacing = this.dpToPx(4.0f);
        }
        if (this.notifManager != null) {
            for (NotificationCardView cardView : (Collection<NotificationCardView>) this.notifManager.notifications.values()) {
                cardView.setHideSpacing(hide);
            }
            String key = this.context.getString(R.string.show_notifications_key);
            if (this.prefs.getBoolean(key, false)) {
                this.scheduleNotifRefresh();
            }
        }
    }

    public final void setPageIndicatorColor(int primaryColor) {
        if (this.pageIndicator == null) {
            return;
        }
        // Unselected dots use the same RGB at alpha 80 out of 255, about 31 percent.
        int alpha = Color.argb(80,
                Color.red(primaryColor),
                Color.green(primaryColor),
                Color.blue(primaryColor));
        this.pageIndicator.setSelectedColor(primaryColor);
        this.pageIndicator.setUnselectedColor(alpha);
    }

    public final void setContentAlpha(float alpha) {
        // Maps 0.5 to 1 onto 0 to 1: 1 gives 1, 0.75 gives 0.5 and 0 gives -1. The result is
        // applied to the slider area, full card and panel.
        float adjustedAlpha = (alpha - 0.5f) / (1.0f - 0.5f);
        this.sliderArea.setAlpha(adjustedAlpha);
        this.fullPanelCard.setAlpha(adjustedAlpha);
        this.panel.setAlpha(adjustedAlpha);
    }

    public final void setPanelColor(int color) {
        if (this.panelImage != null) {
            // Shape 0 is GradientDrawable.RECTANGLE; the solid fill replaces whatever drawable the
            // panel image held before.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(color);
            this.panelImage.setImageDrawable(gradientDrawable);
        }
        if (this.handle != null) {
            Drawable drawable = this.handle.getDrawable();
            if (drawable != null) {
                // The handle is tinted with the color's RGB and given its alpha on the drawable.
                // The view alpha of 0.7 below then dims it further.
                AppUtils.tintDrawable(drawable, Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
                drawable.setAlpha(Color.alpha(color));
            }
        }
        if (this.handle != null) {
            this.handle.setAlpha(this.iconAlpha);
        }
    }
}
