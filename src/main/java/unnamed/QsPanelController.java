/*
 * Drives a sliding quick-settings panel that holds a paged tile grid, a one-row tile strip for the
 * anchored state, slider cards, a header, a footer and a notification list. The constructor wires
 * shared helper objects, reusing each static instance or creating it. findViews then looks up the
 * views, reads preferences, fills the expanded and anchored height maps and builds the tile strip
 * and pager pages. It also starts the tiles listening, registers listeners and receivers behind
 * null or flag guards, and ends in the collapsed layout. updateAnchor turns the two height maps
 * into the sliding layout's anchor point, and applyAnchoredLayout, applyExpandedLayout and
 * collapsePanel move views and tiles for each state. destroy undoes the registrations, and the
 * layout methods dereference views and arrays that only findViews assigns, so it must run first.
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
import android.view.Gravity;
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
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.PageIndicatorView;
import com.evrelix.miui.Extension.LockableScrollView;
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
import java.util.concurrent.CopyOnWriteArrayList;

public final class QsPanelController {
	/**
	 * Set by the constructor to the newest controller; destroy clears it only while it still
	 * refers to the controller being destroyed.
	 */
	public static QsPanelController instance;
	/**
	 * Spacing between notifications in pixels: 0 when spacing is hidden, otherwise 4dp, as set by
	 * setHideNotifSpacing.
	 */
	public static int notifSpacing;
	/**
	 * Static, so the choice is shared by every controller; findViews and setPanelCornerRadius read
	 * it when tinting the card and choosing notification corner radii.
	 */
	public static boolean hideSpacing;
	/**
	 * Wall-clock milliseconds of the last close that closePanel actually carried out; drags skip
	 * the update.
	 */
	public static long lastCloseTime;

	/* layout height maps */
	public LinkedHashMap<String, Integer> expandedHeights;
	/**
	 * Both maps are rebuilt by findViews, and their insertion order matters: the sum methods add
	 * consecutive entries from a start key through an end key.
	 */
	public LinkedHashMap<String, Integer> anchoredHeights;

	/**
	 * Tile label color, written by findViews and setTileTextColor and handed to each tile's
	 * createPreview when the grid is rebuilt.
	 */
	public int textColor;
	/**
	 * Read from preferences in findViews; the panel gradient uses it only when its alpha exceeds
	 * 220, otherwise the gradient color is 0.
	 */
	public int footerColor;
	public PanelListener panelListener;
	public ScreenStateListener screenCallback;
	public TextView timeView;
	public NotificationCenter notifCenter;
	public LinearLayout sliderArea;
	public NotifListener notifListener;
	public ConstraintLayout footerLayout;
	public NotifDataListener notifDataListener;
	/**
	 * Views of the tiles in the iteration order of tiles; findViews recreates it with one slot per
	 * tile, and the layout methods index it in parallel with tileRows.
	 */
	public QsTile[] tileViews;
	public NotifAddedListener notifAddedListener;
	public LinearLayout.LayoutParams tileLayoutParams;
	public ItemsChangeListener notifLayoutListener;
	/**
	 * Assigned in findViews before the strip entries are built, because those entries and
	 * setLayoutEnabled apply it as their background.
	 */
	public int tileBackgroundRes;

	/* views */
	public LinearLayout headerBorder;
	public ConstraintLayout header;
	public ConstraintLayout qsPanel;
	public ConstraintLayout fixedPanel;
	/**
	 * Loaded from preferences in findViews; it picks a 60dp instead of 90dp tile height and hides
	 * each tile's title.
	 */
	public boolean hideTileText;
	public ConstraintLayout panelLayout;
	public ImageView handleImage;
	public ConstraintLayout headerIcons;
	public LinearLayout notifContainer;
	public LinearLayout tileRowsContainer;
	/**
	 * One entry per tile rather than per grid row; each is a slot of the horizontal strip used in
	 * the anchored state and is clickable there.
	 */
	public LinearLayout[] tileRows;
	public PageIndicatorView pageIndicator;
	public RoundedImageView panelImage;
	public CardView fullPanelCard;
	public LockableScrollView notifScroll;
	public TextView notifsLabel;
	public CardView notifCard;
	public LinearLayout notifHolder;
	public QsPanelInfoRow infoRow;
	public QsViewPager tilePager;
	public ImageView clearNotifsIcon;
	/**
	 * Vertical gap of 10dp added to each tile height in the grid and used as the strip's top
	 * offset.
	 */
	public int rowGap;
	public ViewGroup notifsRoot;
	public int tileHeight;
	public TextView alarmText;
	public int tileIconPadding;
	public ImageView alarmIcon;
	public int rowPadding;
	public ViewGroup alarmArea;
	public int rowHeight;
	/**
	 * Equals 1 / (1 - anchorRatio); an anchorRatio of 0.5 gives 2.
	 */
	public float expandScale;
	public int tileWidth;
	public float tileX;
	public int gridHeight;
	public float panelOffset;
	/**
	 * Anchored total height divided by expanded total height, passed to the sliding layout as its
	 * anchor point.
	 */
	public float anchorRatio;
	public float tileY;
	public float tileTopOffset;
	/**
	 * Width of one grid column in pixels, qsWidth / columnCount, computed in layoutPanelWidths and
	 * used as each tile view's width and x step.
	 */
	public int columnStep;
	/**
	 * Computed in layoutPanelWidths from notifList and raised to at least qsWidth.
	 */
	public int pagesWidth;
	public int qsAreaHeight;
	/**
	 * 1 / (1 - anchorFraction), about 5 for the fixed fraction 0.8.
	 */
	public float anchorScale;
	public boolean useTwentyFourHour;
	/**
	 * Created once by findViews for the close-system-dialogs broadcast; destroy unregisters it and
	 * sets it back to null, so the next findViews registers a fresh one.
	 */
	public DisplayStateManager closeDialogReceiver;

	/**
	 * Insertion order fixes each tile's index, and so its grid column, row, page and strip slot.
	 */
	public LinkedHashMap<String, BaseQsTile> tiles = new LinkedHashMap<>();
	/** The tiles that findViews started listening, until they stop (findViews again, destroy). */
	public ArrayList<BaseQsTile> listeningTiles = new ArrayList<>();
	/**
	 * Holds the slider cards keyed by card.key; addSliderCards fills it and findViews re-adds the
	 * cards to the slider area in this order.
	 */
	public final LinkedHashMap<String, BaseSliderView> notifCards = new LinkedHashMap<>();

	/* constants */
	public int rowCount = 2;
	public int columnCount = 4;
	/**
	 * Number of tiles whose icon shows in the anchored strip; layoutPanelWidths also divides the
	 * width by it to size each strip slot.
	 */
	public int expandedTileCount = 5;
	public int anchoredTileCount = 5;
	/**
	 * -1 marks that no value has been set, so findViews loads the resource default once.
	 */
	public int handleBottomHeight = -1;
	public int panelSidePadding = 0;
	public int qsTopSpacing = 0;
	public float notifHeaderHeight = 0.0F;
	public float notifCardBottomMargin = 0.0F;
	public float footerSidePadding = 0.0F;
	public int qsAreaMarginTopExpanded = 0;
	public int pageIndicatorOffset = 0;
	public final float headerAlpha = 0.25F;
	public final float handleAlpha = 0.7F;
	/**
	 * Used only to derive anchorScale.
	 */
	public final float anchorFraction = 0.8F;
	public boolean expandAfterTap = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the controller;
	 * panelReceiver callbacks and the notification update run on it.
	 */
	public final Handler handler = new Handler();
	public boolean active = false;
	public boolean tilesEnabled = false;
	/**
	 * Lets layoutPanelWidths run once per findViews; findViews resets it to false so the next
	 * rebuild lays out widths again.
	 */
	public boolean layoutInProgress = false;
	/**
	 * Cleared by findViews; its size feeds the pagesWidth calculation.
	 */
	public final ArrayList<String> notifList = new ArrayList<>();
	public boolean showHeader = true;
	public boolean showFooter = true;

	/* vars */
	public PanelSlideHandler panelStateListener = null;
	public IteratorExhausted panelDragListener = null;
	/**
	 * False while setPanelHidden(true) has hidden the panel, true after it is shown again.
	 */
	public boolean expandedState = true;

	/* touch-events */
	public float touchStartX = 0.0F;
	public float touchStartY = 0.0F;
	public boolean wasScrolling = false;

	/**
	 * closeReceiver listens to local broadcasts for the close action only; panelReceiver gets the
	 * system-wide filter from buildIntentFilter. Both are registered once in findViews and
	 * unregistered in destroy.
	 */
	public final PanelReceiver closeReceiver = new PanelReceiver(this, 0);
	public final PanelReceiver panelReceiver = new PanelReceiver(this, 1);
	/**
	 * Keeps findViews from registering the two receivers twice; destroy resets it.
	 */
	private boolean receiversRegistered = false;
	/**
	 * Last color passed to applyCardColor while the hide-spacing preference was on; reused when
	 * spacing is hidden again.
	 */
	public int cardColor = 0;
	/**
	 * Posted with a 30 ms delay by scheduleNotifUpdate and removed in destroy.
	 */
	public final PanelRunnable updateRunnable = new PanelRunnable(this, 4);

	public final Context context;
	public final DataConnectionLabelSink labelSink;
	public final String showNotifsKey;
	public final SlidingUpPanelLayout slidingPanel;
	public final SharedPreferences prefs;
	public final AppSettings actionHandler;
	public final WallpaperBackground sliderController;
	public final ScreenStateTracker fadeController;
	public final TelephonyMonitor volumeSlider;
	public final WifiManager2 autoBrightness;
	public final DisplayStateManager infoUpdater;
	public final FeatureFlagHelper tileProvider;
	public final TetheringTile notifCardProvider;
	public final TetheringTile bluetoothProvider;
	public final BitmapHolder cameraProvider;
	public final TetheringTile alpha;
	public final FeatureFlagHelper networkProvider;
	public final RingerModeManager panelHelper;
	public final FeatureFlagHelper locationProvider;
	public final FeatureFlagHelper rotationProvider;
	public final BatteryMonitor dataUsageProvider;
	public final FeatureFlagHelper dataStore;

	/**
	 * Each helper slot follows the same pattern: reuse the static instance if one exists,
	 * otherwise build it with the application context and store it, so later controllers share the
	 * same helpers.
	 */
	public QsPanelController(Context context, View panelView, SharedPreferences prefs, DataConnectionLabelSink labelSink)
	{
		instance = this;
		this.context = context;
		this.labelSink = labelSink;
		showNotifsKey = context.getString(R.string.show_notifications_key);
		// panelView must be a SlidingUpPanelLayout; any other view type fails this cast with a
		// ClassCastException.
		slidingPanel = (SlidingUpPanelLayout) panelView;
		this.prefs = prefs;
		actionHandler = AppSettings.getInstance(context, prefs);
		sliderController = WallpaperBackground.getInstance(context);
		fadeController = ScreenStateTracker.getInstance(context, prefs);
		// load() runs on every construction, even when the shared tracker already existed.
		fadeController.load();
		volumeSlider = TelephonyMonitor.getInstance(context);
		autoBrightness = WifiManager2.getInstance(context);
		DisplayStateManager stateManager = DisplayStateManager.alarmInstance;
		if (stateManager == null) {
			stateManager = new DisplayStateManager(context.getApplicationContext(), 9);
			DisplayStateManager.alarmInstance = stateManager;
		}
		infoUpdater = stateManager;
		FeatureFlagHelper ds = FeatureFlagHelper.nfcInstance;
		if (ds == null) {
			ds = new FeatureFlagHelper(context.getApplicationContext(), 3);
			FeatureFlagHelper.nfcInstance = ds;
		}
		this.tileProvider = ds;
		TetheringTile tile0 = TetheringTile.airplaneInstance;
		if (tile0 == null) {
			tile0 = new TetheringTile(context.getApplicationContext(), 0);
			TetheringTile.airplaneInstance = tile0;
		}
		notifCardProvider = tile0;
		TetheringTile tile3 = TetheringTile.locationInstance;
		if (tile3 == null) {
			tile3 = new TetheringTile(context.getApplicationContext(), 3);
			TetheringTile.locationInstance = tile3;
		}
		bluetoothProvider = tile3;
		BitmapHolder holder = BitmapHolder.instance;
		if (holder == null) {
			holder = new BitmapHolder(context.getApplicationContext());
			BitmapHolder.instance = holder;
		}
		cameraProvider = holder;
		TetheringTile tile2 = TetheringTile.hotspotInstance;
		if (tile2 == null) {
			tile2 = new TetheringTile(context.getApplicationContext(), 2);
			TetheringTile.hotspotInstance = tile2;
		}
		alpha = tile2;
		FeatureFlagHelper ds1 = FeatureFlagHelper.primaryInstance;
		if (ds1 == null) {
			ds1 = new FeatureFlagHelper(context.getApplicationContext(), 1);
			FeatureFlagHelper.primaryInstance = ds1;
		}
		networkProvider = ds1;
		panelHelper = RingerModeManager.getInstance(context);
		FeatureFlagHelper ds4 = FeatureFlagHelper.syncInstance;
		if (ds4 == null) {
			ds4 = new FeatureFlagHelper(context.getApplicationContext(), 4);
			FeatureFlagHelper.syncInstance = ds4;
		}
		locationProvider = ds4;
		FeatureFlagHelper ds2 = FeatureFlagHelper.headsetInstance;
		if (ds2 == null) {
			ds2 = new FeatureFlagHelper(context.getApplicationContext(), 2);
			FeatureFlagHelper.headsetInstance = ds2;
		}
		rotationProvider = ds2;
		BatteryMonitor battery = BatteryMonitor.getInstance(context);
		dataUsageProvider = battery;
		dataStore = FeatureFlagHelper.getInstance(context);
	}

	/**
	 * Builds a new filter on each call, combining the panel's own actions with system broadcasts
	 * for connectivity, battery, locale, Bluetooth, hotspot, ringer and power state; findViews
	 * registers panelReceiver with it.
	 */
	public static IntentFilter buildIntentFilter()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.miui.CLOSE_PANEL");
		filter.addAction("com.example.miui.WIFI_SSID_CHANGED");
		filter.addAction("com.example.miui.LAUNCHED_ACTIVITY");
		filter.addAction("com.example.miui.ACTION_SYNC_MODE_CHANGED");
		filter.addAction("com.example.miui.FILTER_COLOR_CHANGE");
		filter.addAction("com.example.miui.HIDE_WHEN_TOGGLING");
		filter.addAction("com.example.miui.OPEN_PANEL_FROM_SHORTCUT");
		filter.addAction("com.example.miui.OPEN_PANEL");
		filter.addAction("com.example.miui.INTENT_PANEL_IMAGE");
		filter.addAction("com.example.miui.TRIGGER_UPDATE");
		filter.addAction("com.example.miui.UPDATE_APP_ICONS");
		filter.addAction("com.example.miui.SET_NOTIFICATION_SV_SCROLLABLE");
		filter.addAction("com.example.miui.SLIDER_CHANGING_BRIGHTNESS");
		filter.addAction("com.example.miui.UPDATE_NOTIF_LAYOUT");
		filter.addAction("com.example.miui.QUICK_CLEAR_NOTIFS_BTN");
		filter.addAction("com.example.miui.PANEL_TYPING");
		filter.addAction("android.intent.action.HEADSET_PLUG");
		filter.addAction("com.example.miui.FINISH_TRIAL");
		filter.addAction("com.example.miui.SHOW_STATUS_BAR_CHANGED");
		filter.addAction("com.example.miui.CUSTOM_MAX_BRIGHTNESS_CHANGED");
		filter.addAction("android.intent.action.DATE_CHANGED");
		filter.addAction("android.app.action.NEXT_ALARM_CLOCK_CHANGED");

		// For data connection label + wifi signal label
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

	public static boolean hasInstance()
	{
		return instance != null;
	}

	/**
	 * Stores the color on every tile, but repaints only disabled tiles that use icon tinting; the
	 * others keep the stored value without being redrawn here.
	 */
	public final void setDisabledColor(int color)
	{
		for (Map.Entry<String, BaseQsTile> entry : tiles.entrySet()) {
			BaseQsTile tile = entry.getValue();
			tile.disabledColor = color;
			if (!tile.enabled && tile.useIconTint) {
				tile.applyColors();
			}
		}
	}

	/**
	 * Every tile stores the new color, and only disabled tiles have their icon color reapplied
	 * now.
	 */
	public final void setDisabledIconColor(int color)
	{
		for (Map.Entry<String, BaseQsTile> entry : tiles.entrySet()) {
			BaseQsTile tile = entry.getValue();
			tile.disabledIconColor = color;
			if (!tile.enabled) {
				tile.applyIconColor();
			}
		}
	}

	/**
	 * Clamps the count to the number of tiles: 7 requested with 5 tiles gives 5. With no tiles the
	 * request is kept. findViews later caps expandedTileCount again at rowCount * columnCount.
	 */
	public final void setAnchoredTileCount(int count, boolean rebuild)
	{
		// never show more anchored tiles than exist
		if (tiles.size() < count && tiles.size() > 0) {
			count = tiles.size();
		}
		expandedTileCount = count;
		anchoredTileCount = count;
		// Nothing is rebuilt unless rebuild is true, so with false the new counts wait for the
		// next findViews.
		refreshTiles(rebuild);
	}

	/**
	 * Tiles without a view yet are skipped; they get textColor when findViews creates their
	 * preview.
	 */
	public final void setTileTextColor(int color)
	{
		textColor = color;
		for (Map.Entry<String, BaseQsTile> entry : tiles.entrySet()) {
			QsTile view = entry.getValue().tile;
			if (view == null) {
				continue;
			}
			view.setTextColor(color);
		}
	}

	/**
	 * The icon tint is read from preferences once and applied to each card; a card whose key
	 * already exists replaces the earlier entry.
	 */
	public final void addSliderCards(LinkedHashMap<String, BaseSliderView> cards)
	{
		int iconColor = Prefs.openFor(context, context, 0)
				.getInt(context.getString(R.string.key_slider_icon_color),
						context.getColor(R.color.default_slider_icon_color));
		for (Map.Entry<String, BaseSliderView> entry : cards.entrySet()) {
			BaseSliderView card = entry.getValue();
			notifCards.put(card.key, card);
			card.setIconTint(iconColor);
		}
	}

	/** Starts (resume) or stops (pause) the slider cards following their volume and brightness. */
	public final void setSlidersListening(boolean listening)
	{
		// The same flag drives every card, so they resume or pause together.
		for (BaseSliderView card : notifCards.values()) {
			if (listening) {
				card.onResume();
			} else {
				card.onPause();
			}
		}
	}

	/**
	 * Hiding registers a new HideListener with the shared EventDispatcher, creating that
	 * dispatcher if none exists, clears the gradient and removes the panel from layout. Showing
	 * re-enables touch, anchors the panel and restores the footer gradient under the same alpha >
	 * 220 rule as findViews.
	 */
	public final void setPanelHidden(boolean hide)
	{
		if (hide) {
			expandedState = false;
			EventDispatcher dispatcher = EventDispatcher.instance;
			if (dispatcher == null) {
				dispatcher = new EventDispatcher();
				EventDispatcher.instance = dispatcher;
			}
			HideListener listener = new HideListener(this, dispatcher);
			// The listener list is locked while adding, as with the other listener lists this
			// class adds to.
			synchronized (dispatcher.listeners) {
				dispatcher.listeners.add(listener);
			}
			slidingPanel.setGradientColor(0);
			qsPanel.setVisibility(View.GONE);
			return;
		}
		expandedState = true;
		slidingPanel.setGradientColor(Color.alpha(footerColor) > 220 ? footerColor : 0);
		slidingPanel.setTouchEnabled(true);
		slidingPanel.setWasScrolling(false);
		slidingPanel.setPanelState(PanelState.ANCHORED);
		qsPanel.setVisibility(View.VISIBLE);
		slidingPanel.requestFocus();
		// The notification card goes back to wrap-content height and its holder to bottom-centre
		// gravity before the posted runnable runs after the next layout pass.
		notifCard.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		((FrameLayout.LayoutParams) notifHolder.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		slidingPanel.post(new PanelRunnable(this, 2));
	}

	/**
	 * Also used on tile views, so a disabled view loses both its click handling and its ripple
	 * background (resource 0).
	 */
	public final void setLayoutEnabled(LinearLayout layout, boolean enabled)
	{
		layout.setClickable(enabled);
		layout.setLongClickable(enabled);
		layout.setFocusable(enabled);
		layout.setBackgroundResource(enabled ? tileBackgroundRes : 0);
	}

	/**
	 * A no-op unless rebuild is true.
	 */
	public final void refreshTiles(boolean rebuild)
	{
		if (!rebuild) return;
		QsViewPager pager = tilePager;
		// findViews adds a new page-change listener on every call, so the old ones are removed
		// first to keep them from piling up.
		if (pager != null) pager.clearOnPageChangeListeners();
		findViews();
		// Clearing the flag makes initSizes compute the shared tile sizes again, which the loop
		// then pushes to every tile; only icon-tinted tiles get icon padding.
		BaseQsTile.defaultsInitialized = false;
		BaseQsTile.initSizes(context);
		for (BaseQsTile tile : tiles.values()) {
			tile.tile.setImageSize(BaseQsTile.imageSize);
			tile.tile.setIconPadding(tile.useIconTint ?
					BaseQsTile.iconPadding : 0);
		}
	}

	/**
	 * With an expanded total of 800 px and an anchored total of 400 px, anchorRatio is 0.5 and
	 * expandScale 2. Both maps must already be filled by findViews.
	 */
	public final void updateAnchor()
	{
		/* expanded panel height */
		int pHeight = sumExpandedHeights("top", "bottom");
		// The panel's height is set to the full expanded total, so the anchor ratio is measured
		// against that same height.
		qsPanel.getLayoutParams().height = pHeight;
		/* anchored height relative to expanded height */
		anchorRatio = sumAnchoredHeights("top", "bottom") / (float) pHeight;
		/* apply anchor-point */
		slidingPanel.setAnchorPoint(anchorRatio);
		expandScale = 1.0F / (1.0F - anchorRatio);
	}

	/**
	 * getDimension already returns pixels, so the sizes are applied with the pixel unit to avoid
	 * scaling them twice.
	 */
	public final void updateTextSizes()
	{
		Resources res = context.getResources();
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.footerTextSize));
		alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.qs_panel_info_row_text_size));
		notifsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.notifsHeaderTextSize));
		QsPanelInfoRow row = infoRow;
		row.setTextSize(row.context.getResources().getDimension(R.dimen.qs_panel_info_row_text_size));
	}

	// Call this function to update the time that gets displayed
	public final void updateTime()
	{
		// timeView is null until findViews has run, in which case nothing is updated.
		if (timeView == null) return;
		String dateString = "h:mm a"; // 12-hour mode.
		if (useTwentyFourHour) {
			dateString = "HH:mm";
		}

		// The pattern follows the default locale; 14:05 shows as 2:05 PM in 12-hour mode in an
		// English locale, or 14:05 in 24-hour mode. The same string goes to both the footer and
		// the info row.
		SimpleDateFormat simpleDate = new SimpleDateFormat(dateString, Locale.getDefault());
		String currentTime = simpleDate.format(new Date());

		timeView.setText(currentTime);
		infoRow.setTime(currentTime);
	}

	/**
	 * index counts from the end of the list: with 3 children, index 0 appends at position 3 and
	 * index 2 inserts at position 1. An index larger than the child count puts the view at the
	 * top.
	 */
	public final void addNotification(NotificationView view, int index)
	{
		// A view can have only one parent, and adding one that is still attached elsewhere throws,
		// so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		int nchildren = notifContainer.getChildCount();
		if (nchildren < index) {
			notifContainer.addView(view, 0);
			scheduleNotifUpdate();
			return;
		}
		// Any IndexOutOfBoundsException, for example from a negative index, falls back to the top
		// position and is logged.
		try {
			notifContainer.addView(view, nchildren - index);
		} catch (IndexOutOfBoundsException e) {
			notifContainer.addView(view, 0);
			ErrorLogger.log(e);
		}
		/* check failed add */
		if (notifContainer.indexOfChild(view) == -1
				|| view.getParent() != notifContainer) {
			// Reached when the view is not a child of notifContainer after the insert; it is then
			// appended at the end.
			ErrorLogger.log(new Exception("notification wasnt added to panel - trying without index"));
			notifContainer.addView(view);
		}
		scheduleNotifUpdate();
	}

	/**
	 * Each call cancels the pending run, so a burst of additions within 30 ms causes one update,
	 * 30 ms after the last call.
	 */
	public final void scheduleNotifUpdate()
	{
		handler.removeCallbacks(updateRunnable);
		handler.postDelayed(updateRunnable, 30L);
	}

	/**
	 * Rebuilds the whole panel and can run repeatedly; most listener and receiver registrations
	 * are guarded by a null field or receiversRegistered, while views, tiles, pages and click
	 * handlers are recreated on every call.
	 */
	public final void findViews()
	{
		// Cleared so that layoutPanelWidths runs again for the views found here.
		layoutInProgress = false;
		/* root-view */
		notifsRoot = (ViewGroup) slidingPanel.getChildAt(0);

		/* qs-panel */
		qsPanel = (ConstraintLayout) slidingPanel.getChildAt(1);
			// The sliding layout's child 0 is the notifications root and child 1 the
			// quick-settings panel; the lookups below depend on that order.
			fixedPanel = qsPanel.findViewById(R.id.bqs_panel_fixed);
			/* slider-area */
			sliderArea = fixedPanel.findViewById(R.id.slider_area);
			/* header text */
			timeView = fixedPanel.findViewById(R.id.tvtime);
			/* header border */
			headerBorder = fixedPanel.findViewById(R.id.header_border);
			/* footer */
			footerLayout = fixedPanel.findViewById(R.id.footer);
			header = fixedPanel.findViewById(R.id.header);
			/* panel */
			panelLayout = fixedPanel.findViewById(R.id.panel);
			/* panel handle */
			handleImage = fixedPanel.findViewById(R.id.ivhandle);
			/* header-icons view */
			headerIcons = fixedPanel.findViewById(R.id.headerIcons);
			/* footer alarm */
			alarmText = footerLayout.findViewById(R.id.alarm_tv);
			alarmIcon = footerLayout.findViewById(R.id.alarm_iv);
			alarmArea = footerLayout.findViewById(R.id.alarm_area);
			/* notifications holder */
			notifHolder = notifsRoot.findViewById(R.id.bqs_all_notifs_holder);
				notifCard = notifHolder.findViewById(R.id.notifs_card);
				notifScroll = notifCard.findViewById(R.id.notification_sv);
				notifContainer = notifScroll.findViewById(R.id.notification_ll);

		// Turning off only the APPEARING transition makes new notifications show at once while
		// other layout changes, such as removals, still animate.
		LayoutTransition transitioner = new LayoutTransition();
		transitioner.disableTransitionType(LayoutTransition.APPEARING);
		notifContainer.setLayoutTransition(transitioner);

		panelImage = (RoundedImageView) fixedPanel.findViewById(R.id.panel_image_view);
		fullPanelCard = fixedPanel.findViewById(R.id.full_panel_card);
		pageIndicator = (PageIndicatorView) fixedPanel.findViewById(R.id.pageIndicatorView);
		QsPanelInfoRow row = (QsPanelInfoRow) fixedPanel.findViewById(R.id.qs_panel_info_row);
		infoRow = row;
		final SharedPreferences prefs = this.prefs;
		/* one-time setup of the info row */
		if (!row.initialized) {
			// The info row is set up only on its first pass through here, because initialized is
			// set just below. The assignment inside the call stores the row's context before its
			// resources are read.
			int sidePadding = AppHelper.dpToPx(row.context = row.getContext(), 0);
			row.horizontalPadding = sidePadding;
			row.setPadding(sidePadding, 0, sidePadding, 0);
			row.initialized = true;
			Resources rowRes = row.context.getResources();
			row.textSize = rowRes.getDimension(R.dimen.qs_panel_info_row_text_size);
			row.iconSize = (int) rowRes.getDimension(R.dimen.qs_panel_info_row_icon_size);
			row.systemIcons = (SystemIcons) row.findViewById(R.id.system_icons);
			(row.dateView = (TextView) row.findViewById(R.id.tvdate)).setTextSize(TypedValue.COMPLEX_UNIT_PX, row.textSize);
			row.dateView.setOnClickListener(new DateClickListener(row));
			row.setAccentColor(row.accentColor);
			row.systemIcons.setTextSize(row.textSize);
			row.systemIcons.setIconSize((int) row.iconSize);
			row.systemIcons.init(prefs);
			row.systemIcons.setNetworkCarrierNameEnabled(true);
		}

		clearNotifsIcon = fixedPanel.findViewById(R.id.bqs_clear_notifs_iv);
		tilePager = fixedPanel.findViewById(R.id.viewpager);
		notifsLabel = notifsRoot.findViewById(R.id.notifs_tv);
		// One listener is added per call; refreshTiles clears them before calling findViews again.
		tilePager.addOnPageChangeListener(new PageChangeListener(this));

		hideTileText = Prefs.getBoolean(R.bool.default_hide_tile_text, context, prefs,
				context.getString(R.string.key_hide_tile_text));

		final ArrayList<String> notifList = this.notifList;
		final SlidingUpPanelLayout panel = slidingPanel;
		final Context context = this.context;
		final Resources res = context.getResources();

		showHeader = prefs.getBoolean(context.getString(R.string.key_show_panel_header),
				res.getBoolean(R.bool.default_show_panel_header));
		showFooter = prefs.getBoolean(context.getString(R.string.key_show_panel_footer),
				res.getBoolean(R.bool.default_show_panel_footer));
		header.setVisibility(showHeader ?
				View.VISIBLE : View.INVISIBLE);
		headerBorder.setVisibility(showHeader ?
				View.VISIBLE : View.INVISIBLE);
		footerLayout.setVisibility(showFooter ?
				View.VISIBLE : View.INVISIBLE);
		rowCount = prefs.getInt(context.getString(R.string.key_qs_rows),
				res.getInteger(R.integer.default_qs_rows));
		// fit tiles to rows
		int tileHeadRoom = (int) Math.floor(
				(double)
						(columnCount * rowCount - tiles.size()) /
						columnCount);
		// tileHeadRoom is the number of whole spare rows: 4 columns, 3 rows and 6 tiles give
		// floor(6 / 4) = 1, so rowCount becomes 2. With 14 tiles the value is negative and
		// rowCount stays.
		if (tileHeadRoom > 0)
			rowCount -= tileHeadRoom;
		// row limit
		expandedTileCount = anchoredTileCount;
		// The anchored count is capped at one page: 5 wanted with 1 row of 4 columns gives 4.
		final int maxTiles = rowCount * columnCount;
		if (expandedTileCount > maxTiles)
			expandedTileCount = maxTiles;
		// handle size from stored value or resource default
		if (handleBottomHeight == -1)
			handleBottomHeight = res.getInteger(R.integer.default_handle_bottom_height);
		// grid layout metrics + misc paddings/offsets
		rowGap = dpToPx(10.0F);
		// Grid and strip metrics in pixels. Every findViews pass recomputes them, so a density
		// change takes effect on the next rebuild.
		tileHeight = dpToPx(hideTileText ? 60.0F : 90.0F);
		tileIconPadding = dpToPx(6.0F);
		rowPadding = dpToPx(0.0F);
		rowHeight = dpToPx(44.0F);
		tileWidth = dpToPx(20.0F);
		// The footer is 88dp tall when shown and keeps a 4dp sliver when hidden.
		final int footerH;
		if (showFooter) {
			footerH = dpToPx(88.0F);
		} else {
			footerH = dpToPx(4.0F);
		}
		// The margin is stored here and also passed to the sliding layout, since the notification
		// holder's bottom padding uses it later.
		panel.setNotifCardBotMargin(notifCardBottomMargin = res.getDimension(R.dimen.notifs_card_bot_margin));
		dpToPx(20.0F);
		dpToPx(6.0F);
		qsTopSpacing = dpToPx(4.0F);
		panel.setNotifHeaderHeight(notifHeaderHeight = res.getDimension(R.dimen.notifications_header_height));

		// Bottom margin for the anchored footer: status-bar icon size plus 2dp, truncated to an
		// int, plus another 6dp.
		final int footerInset =
				(int) (res.getDimension(R.dimen.status_bar_icon_size)
				+ dpToPx(2.0F))
				+ dpToPx(6.0F);
		footerSidePadding = dpToPx(6.0F);
		qsAreaMarginTopExpanded = dpToPx(18.0F);
		pageIndicatorOffset = dpToPx(6.0F);
		// total grid height (rows * (height + gap))
		gridHeight = (tileHeight + rowGap) * rowCount;

		/* anchored/expanded layout maps */
		expandedHeights = new LinkedHashMap<>();
		anchoredHeights = new LinkedHashMap<>();
		// In expanded state qsAreaHeight holds gridHeight, (tileHeight + rowGap) * rowCount; 90dp
		// tiles, a 10dp gap and 2 rows give 200dp. The anchored map has the strip's rowHeight in
		// its place as lowerAreaHeight and adds footerInset. topAreaHeight starts at 0 until the
		// sliders are measured further down.
		expandedHeights.put("topAreaHeight", 0);
		expandedHeights.put("marginAreaHeight", handleBottomHeight);
		expandedHeights.put("headerHeightExpanded", 0);
		expandedHeights.put("qsAreaMarginTopExpanded", qsAreaMarginTopExpanded);
		expandedHeights.put("qsAreaHeight", gridHeight);
		expandedHeights.put("lowerAreaHeight", 0);
		expandedHeights.put("footerMarginBottom", 0);
		expandedHeights.put("footerHeight", footerH);
		anchoredHeights.put("topAreaHeight", 0);
		anchoredHeights.put("marginAreaHeight", handleBottomHeight);
		anchoredHeights.put("headerHeightAnchored", 0);
		anchoredHeights.put("qsAreaMarginTopAnchored", dpToPx(2.0F));
		anchoredHeights.put("lowerAreaHeight", rowHeight);
		anchoredHeights.put("footerMarginBottom", footerInset);
		anchoredHeights.put("footerHeight", footerH);

		// First anchor computation, without the sliders; it runs again once topAreaHeight is
		// known.
		updateAnchor();
		// build tile grid
		if (tileRowsContainer != null) tileRowsContainer.removeAllViews();
		// Sized by tile count, one strip slot per tile.
		tileRows = new LinearLayout[tiles.size()];
		// Recomputed on every rebuild although anchorFraction is fixed.
		anchorScale = 1.0F / (1.0F - anchorFraction);
		if (notifList.size() > 0) {
			notifList.clear();
		}
		// The pager is as tall as the full grid, so every page shows rowCount rows.
		tilePager.getLayoutParams().height = gridHeight;
		// The header takes its height from the expanded map (0 as filled above) and matches the
		// parent's width (-1).
		header.setLayoutParams(new ConstraintLayout.LayoutParams(-1, getExpandedHeight("headerHeightExpanded")));
		footerLayout.setLayoutParams(new ConstraintLayout.LayoutParams(-1, footerH));

		res.getDimension(R.dimen.qs_panel_corner_radius_bottom);
		// The sliding layout's gradient is offset by the footer height.
		panel.gradientOffset = footerH;

		// Anchored sum from topAreaHeight through footerMarginBottom, which covers every entry
		// except footerHeight, plus qsTopSpacing. The footer's top sits there, and the panel image
		// ends at that line minus topAreaHeight.
		final int hHeight = sumAnchoredHeights("topAreaHeight", "footerMarginBottom") + qsTopSpacing;
		panelImage.setY(hHeight - panelImage.getHeight() - getExpandedHeight("topAreaHeight"));
		footerLayout.setY(hHeight);

		// No parallax, no shadow and a collapsed height of 0; the anchor uses the ratio just
		// computed and the expanded height a fraction of 1.
		panel.setParallaxOffset(0);
		panel.setShadowHeight(0);
		panel.setPanelHeight(0);
		panel.setAnchorPoint(anchorRatio);
		panel.setExpandedHeight(1.0F);

		// Created and added to the battery monitor's listeners only once.
		if (panelListener == null) {
			panelListener = new PanelListener();
			dataUsageProvider.addListener(panelListener);
		}

		/* panel */
		slidingPanel.setScrollableView(notifScroll);
		// The notification scroll view and its card are what the sliding layout scrolls and
		// resizes.
		slidingPanel.setExpandableView(notifCard);

		final NotificationCenter notifCenter = NotificationCenter.get(this.context);
		this.notifCenter = notifCenter;
		// Notifs listener
		if (notifListener == null) {
			// Registered only on the first pass; the loop then sends every stored notification to
			// the listeners with its position in map order.
			notifListener = new NotifListener(this);
			synchronized (notifCenter.listeners) {
				notifCenter.listeners.add(notifListener);
			}
			int index = 0;
			for (NotificationView n : notifCenter.notifications.values()) {
				notifCenter.dispatchNotification(n, index);
				index++;
			}
		}
		// The data, added and change listeners are each registered with the notification center
		// only once, guarded by their fields.
		if (notifDataListener == null) {
			notifDataListener = new NotifDataListener(this);
			NotificationCenter center = this.notifCenter;
			synchronized (center.dataListeners) {
				center.dataListeners.add(notifDataListener);
			}
		}
		if (notifAddedListener == null) {
			notifAddedListener = new NotifAddedListener(this);
			NotificationCenter center = this.notifCenter;
			synchronized (center.addedListeners) {
				center.addedListeners.add(notifAddedListener);
			}
		}
		if (notifLayoutListener == null) {
			notifLayoutListener = new ItemsChangeListener(this);
			this.notifCenter.addChangeListener(notifLayoutListener);
		}
		// The screen-state callback goes into the state manager's list, which is a
		// CopyOnWriteArrayList.
		if (screenCallback == null) {
			screenCallback = new ScreenStateListener(this);
			DisplayStateManager stateManager = infoUpdater;
			synchronized ((CopyOnWriteArrayList) stateManager.listeners) {
				((CopyOnWriteArrayList) stateManager.listeners).add(screenCallback);
			}
		}
		infoUpdater.refresh();
		// quicksettings background
		this.tileBackgroundRes = R.drawable.ripple_circle_qs_panel;
		// quick settings header
		slidingPanel.findViewById(R.id.bqs_ivedit)
				.setOnClickListener(new EditClickListener(this));
		// Header buttons are looked up on the sliding layout, and their click handlers are
		// replaced on every rebuild.
		slidingPanel.findViewById(R.id.bqs_ivaccount)
				.setOnClickListener(new AccountClickListener(this));
		slidingPanel.findViewById(R.id.bqs_ivsettings)
				.setOnClickListener(new SettingsClickListener(this));
		// clear notifs button
		clearNotifsIcon.setOnClickListener(new ClearClickListener(this));
		// Tapping the footer time opens the alarms handler.
		timeView.setOnClickListener(new ShowAlarmsClickListener(this));
		// qs-panel listener
		if (panelStateListener == null) {
			// Slide-state and drag listeners are added once each, under the lock of their lists.
			panelStateListener = new PanelSlideHandler(this);
			SlidingUpPanelLayout sliding = slidingPanel;
			synchronized (sliding.stateListeners) {
				sliding.stateListeners.add(panelStateListener);
			}
		}
		if (panelDragListener == null) {
			panelDragListener = new IteratorExhausted(27);
			SlidingUpPanelLayout sliding = slidingPanel;
			synchronized (sliding.slideListeners) {
				sliding.slideListeners.add(panelDragListener);
			}
		}
		// panel motion threshold
		slidingPanel.setMoveThreshold(AppHelper.dpToPx(this.context, 6));
		// From here on the preference-driven styling runs: panel color, image, corner radius,
		// padding, header, footer and tile colors.
		final Context context_ = this.context;
		final Resources res_ = context_.getResources();
		setPanelColor(Prefs.open(context_, 0).getInt(
				context_.getString(R.string.key_panel_color), context_.getColor(R.color.default_panel_color)));
		// When a panel image is enabled, panel_image.jpg in the stored directory replaces the
		// solid color drawable that setPanelColor has just set.
		if (prefs.getBoolean("KEY_IS_USING_PANEL_IMAGE", false)) {
			String imagePath = prefs.getString("KEY_PANEL_IMAGE_PATH", null);
			BitmapDrawable imgDrawable = AndroidHelpers.loadBitmapDrawable(context_, new File(imagePath, "panel_image.jpg"));
			RoundedImageView imageView = panelImage;
			if (imageView != null) {
				imageView.setImageDrawable(imgDrawable);
				if (imgDrawable != null) imgDrawable.setGravity(Gravity.TOP);
			}
		}
		// Applied only because notifCard was found above; setPanelCornerRadius does nothing before
		// that.
		setPanelCornerRadius(prefs.getInt(context_.getString(R.string.key_panel_corner_radius)
				, res_.getInteger(R.integer.default_panel_corner_radius)));
		int paddingDp = prefs.getInt(context_.getString(R.string.key_panel_padding)
				, res_.getInteger(R.integer.default_panel_padding));
		// The stored padding is in dp; the pixel value sets the side margins and paddings below.
		panelSidePadding = AppHelper.dpToPx(this.context, paddingDp);
		int headerColor = Prefs.open(context_, 0)
				.getInt(context_.getString(R.string.key_text_header_color)
						, context_.getColor(R.color.default_text_header_color));
		// Header border color comes from preferences, drawn at a fixed alpha of 0.25.
		if (headerBorder != null) {
			headerBorder.setBackgroundColor(headerColor);
			headerBorder.setAlpha(headerAlpha);
		}
		footerColor = Prefs.open(context_, 0)
				.getInt(context_.getString(R.string.key_footer_color)
				, context_.getColor(R.color.default_footer_color));
		// Same rule as in setPanelHidden: a footer color with alpha above 220 becomes the gradient
		// color, otherwise 0.
		if (slidingPanel != null) {
			slidingPanel.setGradientColor(Color.alpha(footerColor) > 220 ? footerColor : 0);
		}
		// footer icons and clear notifs button
		setFooterTextColor(Prefs.open(context_, 0)
				.getInt(context_.getString(R.string.key_footer_text_color)
				, context_.getColor(R.color.default_footer_text_color)));
		// The tile text color is applied to the current tile views and the page indicator; tiles
		// rebuilt below get it through createPreview.
		int tileTextColor = ConnectivityRegistry.getTextColor(context_);
		textColor = tileTextColor;
		setTileTextColor(tileTextColor);
		setIndicatorColor(tileTextColor);
		SharedPreferences sharedPrefs = context_.getSharedPreferences(SharedPrefsNames.getName(context_), Context.MODE_PRIVATE);
		sharedPrefs.getInt(context_.getString(R.string.key_lower_info_color), context_.getColor(R.color.default_lower_info_color));
		setIndicatorColor(textColor);
		// The preference decides whether the sliding layout skips the anchored state.
		slidingPanel.setSkipAnchored(prefs.getBoolean(context_.getString(R.string.skip_anchored_key)
				, res_.getBoolean(R.bool.default_skip_anchored)));
		// show alarm icon and next alarm
		boolean showAlarm = prefs.getBoolean(context_.getString(R.string.key_show_alarm_footer)
				, res_.getBoolean(R.bool.default_show_alarm_footer));
		// GONE removes the alarm area from the footer layout rather than leaving a blank space.
		alarmArea.setVisibility(showAlarm ? View.VISIBLE : View.GONE);

		// Panel side padding
		ViewGroup.MarginLayoutParams bClip1 = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
		// Panel layout and the full panel card get the same side margins so their edges line up.
		bClip1.rightMargin = bClip1.leftMargin = panelSidePadding;
		panelLayout.setLayoutParams(bClip1);

		// Full panel card
		ViewGroup.MarginLayoutParams bClip2 = (ConstraintLayout.LayoutParams) fullPanelCard.getLayoutParams();
		bClip2.rightMargin = bClip2.leftMargin = panelSidePadding;
		fullPanelCard.setLayoutParams(bClip2);

		// The footer's horizontal padding is the panel padding plus 6dp; the notification holder
		// uses the panel padding alone and the card bottom margin.
		int hSidePadding = panelSidePadding + (int) footerSidePadding;
		// Notification card spacing
		notifHolder.setPadding(panelSidePadding, 0, panelSidePadding, (int) notifCardBottomMargin);
		// Footer side padding
		footerLayout.setPadding(hSidePadding, footerLayout.getPaddingTop(), hSidePadding, footerLayout.getPaddingBottom());
		// With spacing hidden the card gets the darkened card color and dividers between
		// notifications; otherwise the card is transparent and has no dividers.
		boolean hide = hideSpacing;
		if (notifCard != null && notifContainer != null) {
			if (hide) {
				applyCardColor(cardColor);
			} else {
				notifCard.setCardBackgroundColor(Color.TRANSPARENT);
			}
			notifContainer.setShowDividers(hide ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
		}

		// Slide tiles to open
		final int sensitivity = AppHelper.dpToPx(context_, 20);
		// The 20dp value is the drag distance the grid touch handler works with.
		tilePager.setOnTouchListener(new GridTouchListener(this, sensitivity));

		// The date uses the locale's best pattern for a weekday, day and short month skeleton.
		updateTime();
		String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "E d MMM");
		infoRow.dateView.setText(DateFormat.format(bestDateTimePattern, System.currentTimeMillis()).toString());
		infoUpdater.refresh();
		// Registered once until destroy. API 33 and up go through ReceiverCompat; older versions
		// deliver panelReceiver's broadcasts on handler.
		if (!receiversRegistered) {
			if (Build.VERSION.SDK_INT >= 33)
				ReceiverCompat.registerWithHandler(this.context, panelReceiver, buildIntentFilter(), handler);
			else this.context.registerReceiver(panelReceiver, buildIntentFilter(), null, handler);
			// closeReceiver is a local broadcast receiver, so only senders inside this process can
			// trigger it.
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.context);
			IntentFilter closeFilter = new IntentFilter();
			closeFilter.addAction("com.example.miui.CLOSE_PANEL");
			broadcastManager.registerReceiver(closeReceiver, closeFilter);
			receiversRegistered = true;
		}
		// Fresh array for the new tile list; index i matches the i-th entry of tiles.
		tileViews = new QsTile[tiles.size()];
		// Shared flag on the tile class read from the crop-apps-to-circle preference.
		BaseQsTile.sharedFlag = Prefs.getBoolean(R.bool.default_crop_apps_to_circle, this.context, this.prefs,
				this.context.getString(R.string.key_crop_apps_to_circle));
		final LinkedList<ViewGroup> tilePageViews = new LinkedList<>();
		// Reset to the grid height here; applyAnchoredLayout later reuses the same field for the
		// strip's y.
		qsAreaHeight = gridHeight;

		// Grid layout
		LinearLayout grid = new LinearLayout(this.context);
		// The strip is a horizontal row of one slot per tile, each tileWidth by rowHeight;
		// tileWidth is still 20dp here until layoutPanelWidths sets it.
		grid.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		grid.setPadding(rowPadding, 0, rowPadding, 0);
		grid.setLayoutParams(gridParams);
		tileRowsContainer = grid;
		for (int i = 0; i < tiles.size(); ++i) {
			LinearLayout tileRow = new LinearLayout(this.context);
			tileRow.setLayoutParams(tileLayoutParams =
					new LinearLayout.LayoutParams(tileWidth, rowHeight));
			tileRow.setGravity(Gravity.CENTER);
			tileRow.setBackgroundResource(tileBackgroundRes);
			tileRows[i] = tileRow;
			tileRowsContainer.addView(tileRows[i]);
		}
		// page count from the number of tile rows
		int pages = (int) Math.ceil(
				(double)
						(int) Math.ceil(
								(double) tiles.size() / columnCount)
				/ rowCount);
		// Page count is ceil(ceil(tiles / columns) / rows): 10 tiles, 4 columns and 2 rows give 3
		// grid rows and 2 pages.
		for (int i = 0; i < pages; ++i) {
			ViewGroup page = new RelativeLayout(this.context);
			page.setClipChildren(false);
			page.setClipToPadding(false);
			tilePageViews.add(page);
			// Only page 0 holds the strip, placed at gridHeight, below the grid's rows.
			if (i == 0) {
				page.addView(tileRowsContainer);
				tileRowsContainer.setY(gridHeight);
			}
		}

		// Tiles still listening from the last build (the same tiles on a refresh, the replaced
		// ones after a new tile list) stop first, so no listener is left registered twice.
		for (BaseQsTile tile : listeningTiles) {
			tile.onTileStopListening();
		}
		// Records exactly the tiles started below so the next rebuild or destroy stops the same
		// set.
		listeningTiles = new ArrayList<>(tiles.values());
		// Each tile's view goes into page floor(index / (rowCount * columnCount)); with 8 per
		// page, index 9 lands on page 1.
		int tileIndex = 0;
		for (Map.Entry<String, BaseQsTile> entry : tiles.entrySet()) {
			String key = entry.getKey();
			BaseQsTile tile = entry.getValue();
			// Preview first so tile.tile exists before listening, refreshing and wiring clicks.
			tile.createPreview(textColor, tileIconPadding);
			tileViews[tileIndex] = tile.tile;
			// Start listening, then refresh content
			tiles.get(key).onTileStartListening();
			tiles.get(key).onTileRefresh();
			// Click listeners
			tileViews[tileIndex].setOnClickListener(new TileClickListener(this, tile));
			tileViews[tileIndex].setOnLongClickListener(new PanelLongClickListener(this, tile, 0));

			// Tile views and strip slots get the same click action; the long-click handler gets 0
			// for the view and 1 for the slot.
			tileRows[tileIndex].setClickable(true);
			tileRows[tileIndex].setOnClickListener(new TileClickListener(this, tile));
			tileRows[tileIndex].setOnLongClickListener(new PanelLongClickListener(this, tile, 1));

			tile.tile.setTitleVisibility(hideTileText ? View.GONE : View.VISIBLE);
			tilePageViews.get((int) Math.floor((float) tileIndex
					/ (rowCount * columnCount)))
					.addView(tileViews[tileIndex]);
			tileIndex++;
		}
		// Every tile stores the current shape, but only icon-tinted tiles draw it; the others get
		// none. Colors are then reapplied to each tile.
		for (BaseQsTile tile : tiles.values()) {
			TileShape shape = tile.animator = AppHelper.getQsShape(this.context);
			QsTile view = tile.tile;
			if (view != null) {
				if (tile.useIconTint) {
					view.setTileShape(shape);
				} else {
					view.setTileShape(null);
				}
			}
			tile.applyColors();
		}

		// A new adapter with the new pages replaces the old one, and the indicator resets to the
		// first page.
		QsViewPager pager = tilePager;
		TilePagerAdapter adapter = new TilePagerAdapter();
		adapter.pages = tilePageViews;
		pager.setAdapter(adapter);
		pageIndicator.setCount(tilePageViews.size());
		pageIndicator.setSelection(0);

		// Slider cards
		sliderArea.removeAllViews();
		// Slider cards are placed back in map order, then measured so their height can size the
		// top area.
		for (Map.Entry<String, BaseSliderView> entry : notifCards.entrySet()) {
			ConstraintLayout card = entry.getValue().sliderRoot;
			sliderArea.removeView(card);
			sliderArea.addView(card);
		}
		sliderArea.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Make sure the top area has room for the sliders
		final int slidersHeight = sliderArea.getMeasuredHeight();
		// With any slider card, topAreaHeight in both maps becomes the larger of the slider height
		// and rowHeight; sliders measuring 300 px against a 132 px row give 300.
		if (notifCards.size() > 0) {
			expandedHeights.put("topAreaHeight", Math.max(slidersHeight, rowHeight));
			anchoredHeights.put("topAreaHeight", Math.max(slidersHeight, rowHeight));
		}
		// Second anchor computation, now that topAreaHeight includes the sliders.
		updateAnchor();
		footerLayout.bringToFront();
		infoRow.setTranslationZ(5.0F);
		// Every rebuild ends in the collapsed layout.
		collapsePanel();
		/* system dialog receiver */
		if (closeDialogReceiver == null) {
			// The state-manager object serves as a holder for context, filter, callback and
			// receiver; the fields are cast back to their types when registering.
			DisplayStateManager dialogReceiver = new DisplayStateManager(2, false);
			dialogReceiver.context = this.context;
			dialogReceiver.payload = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
			closeDialogReceiver = dialogReceiver;
			dialogReceiver.callback = new CloseDialogsCallback(19, this);
			dialogReceiver.receiver = new CloseDialogsReceiver(1, dialogReceiver);
			DisplayStateManager registered = closeDialogReceiver;
			IntentFilter dialogFilter = (IntentFilter) registered.payload;
			CloseDialogsReceiver receiver = (CloseDialogsReceiver) registered.receiver;
			if (receiver != null) {
				Context receiverContext = (Context) registered.context;
				if (Build.VERSION.SDK_INT >= 33) {
					ReceiverCompat.registerReceiver(receiverContext, receiver, dialogFilter);
				} else {
					receiverContext.registerReceiver(receiver, dialogFilter);
				}
			}
		}
		// The posted runnable runs after the next layout pass. The notifications update is then
		// requested by broadcast, and the expandable height is set to the card's current height.
		slidingPanel.post(new PanelRunnable(this, 1));
		AppHelper.sendBroadcast(this.context, "com.example.miui.UPDATE_NOTIFICATIONS");
		slidingPanel.setExactExpandableViewHeight(
				slidingPanel.expandableView.getHeight());
	}

	/**
	 * "top" with "bottom" sums every entry. Otherwise entries from startKey through endKey are
	 * added in insertion order: a missing startKey gives 0, and an endKey that is missing or comes
	 * earlier sums to the map's end.
	 */
	public final int sumAnchoredHeights(String startKey, String endKey)
	{
		if (startKey.equals("top")
				&& endKey.equals("bottom")) {
			int total = 0;
			for (Map.Entry<String, Integer> entry : anchoredHeights.entrySet()) {
				total += entry.getValue();
			}
			return total;
		}
		boolean started = false;
		int sum = 0;
		for (Map.Entry<String, Integer> entry : anchoredHeights.entrySet()) {
			String key = entry.getKey();
			if (!started && key.equals(startKey)) {
				started = true;
			}
			if (started) {
				sum += entry.getValue();
				if (key.equals(endKey)) {
					break;
				}
			}
		}
		return sum;
	}

	public final int getAnchoredHeight(String key)
	{
		// A missing key makes get return null, and unboxing that throws a NullPointerException,
		// which is caught and turned into 0; "qsAreaHeight" is not in this map and returns 0.
		try {
			return anchoredHeights.get(key);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, giving 28.
	 */
	public final int dpToPx(float dp)
	{
		Resources r = context.getResources();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
	}

	/**
	 * Same walk as sumAnchoredHeights over the expanded map.
	 */
	public final int sumExpandedHeights(String startKey, String endKey)
	{
		if (startKey.equals("top")
				&& endKey.equals("bottom")) {
			int total = 0;
			for (Map.Entry<String, Integer> entry : expandedHeights.entrySet()) {
				total += entry.getValue();
			}
			return total;
		}
		boolean started = false;
		int sum = 0;
		for (Map.Entry<String, Integer> entry : expandedHeights.entrySet()) {
			String key = entry.getKey();
			if (!started && key.equals(startKey)) {
				started = true;
			}
			if (started) {
				sum += entry.getValue();
				if (key.equals(endKey)) {
					break;
				}
			}
		}
		return sum;
	}

	public final int getExpandedHeight(String key)
	{
		// A key absent from the expanded map, such as "headerHeightAnchored", returns 0 after the
		// caught NullPointerException.
		try {
			return expandedHeights.get(key);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Grid row of tile i: with 4 columns, index 5 is in row 1.
	 */
	public final int getRowIndex(int i)
	{
		return (int) Math.floor((double) i / columnCount);
	}

	/**
	 * Centres the tile's image on strip slot index: slot left, plus half a slot, minus half the
	 * image, minus the image's x inside the tile. With tileWidth 200, index 2, image x 30 and
	 * width 80: 400 - 30 + 100 - 40 = 430.
	 */
	public final int getTileX(BaseQsTile tile, int index)
	{
		View imageView = tile.tile.tileImage;
		return (int) (tileWidth * index - imageView.getX() + tileWidth / 2 - imageView.getWidth() / 2);
	}

	/**
	 * Shifts the tile so its image's top lands at rowGap.
	 */
	public final int getTileY(BaseQsTile tile)
	{
		return (int) (rowGap - tile.tile.tileImage.getY());
	}

	/**
	 * Closes the panel. Ignored while the panel is being dragged. Otherwise the time is recorded in
	 * lastCloseTime.
	 */
	public final void closePanel()
	{
		// DRAGGING is checked first so a close during a drag leaves both the panel and
		// lastCloseTime as they are.
		SlidingUpPanelLayout panel = slidingPanel;
		if (panel.getPanelState() == PanelState.DRAGGING) {
			return;
		}
		lastCloseTime = System.currentTimeMillis();
		panel.collapsePanel();
	}

	/**
	 * Sizes the panel, columns, strip slots and slider cards from the display. It runs at most
	 * once per findViews through layoutInProgress and needs tileViews and tileRows from that call.
	 */
	public final void layoutPanelWidths()
	{
		final Integer viewPagerId = R.id.viewpager;
		SlidingUpPanelLayout slidingUpPanelLayout = this.slidingPanel;
		if (layoutInProgress) return;
		layoutInProgress = true;
		int w;
		try {
			slidingUpPanelLayout.getWidth();
			// The display metrics give the real width and height, sorted into short and long sides
			// whatever the orientation.
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			int longSide = metrics.heightPixels;
			int shortSide;
			if (widthPixels < longSide) {
				shortSide = widthPixels;
			} else {
				shortSide = longSide;
				longSide = widthPixels;
			}
			// in landscape the panel is limited to a fraction wider than the short side
			int limitedWidth;
			PanelWidth panelWidth;
			// Only in landscape does the short side fall below the width; the panel then gets the
			// short side plus 20% of the difference. At 2400 by 1080 that is 1080 + 264 = 1344. In
			// portrait, 1080 by 2400, it takes the full 1080 and the expand gradient stays on.
			if (shortSide < widthPixels && (limitedWidth = (int) ((longSide - shortSide) * 0.2) + shortSide) < widthPixels) {
				panelWidth = new PanelWidth(limitedWidth, false);
			} else {
				panelWidth = new PanelWidth(shortSide, true);
			}
			w = panelWidth.width;
			slidingUpPanelLayout.setExpandGradient(panelWidth.expandGradient);
			fixedPanel.getLayoutParams().width = w;
			notifHolder.getLayoutParams().width = w;
		} catch (Exception e) {
			// Any failure falls back to the sliding layout's current width and is logged.
			w = slidingUpPanelLayout.getWidth();
			ErrorLogger.log(e);
		}
		// With 1080 px and no side padding, columnStep is 270 for 4 columns.
		int qsWidth = w - panelSidePadding * 2;
		// Calculate each columns width
		columnStep = qsWidth / columnCount;
		// The same 1080 px over 5 strip tiles gives 216 px slots; a count of 0 divides by 1
		// instead.
		tileWidth = qsWidth / (expandedTileCount == 0 ? 1 : expandedTileCount);

		// findViews clears notifList, so right after a rebuild this is 0 and is raised to qsWidth
		// below.
		pagesWidth = (int) Math.ceil((double) notifList.size() / rowCount)
				* qsWidth;

		// Slider cards width
		for (Map.Entry<String, BaseSliderView> entry : notifCards.entrySet()) {
			// Each slider card is as wide as the tile area.
			BaseSliderView holder = entry.getValue();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.sliderRoot.getLayoutParams();
			params.width = qsWidth;
			holder.sliderRoot.setLayoutParams(params);
		}
		// layout panel children: the pager's top goes below the header border
		ConstraintSet panelBounds = new ConstraintSet();
		// The pager's top constraint is replaced so it hangs below the header border.
		panelBounds.clone(panelLayout);
		panelBounds.clear(viewPagerId, ConstraintSet.TOP);
		panelBounds.connect(viewPagerId, ConstraintSet.TOP, R.id.header_border, ConstraintSet.BOTTOM, 0);
		final ConstraintLayout panel = panelLayout;
		panelBounds.applyTo(panel);
		// The constraints are already applied, so the stored set is dropped and a layout pass
		// requested.
		panel.setConstraintSet(null);
		panel.requestLayout();

		// Make the tiles line up with the page amount
		if (pagesWidth < qsWidth) {
			pagesWidth = qsWidth;
		}

		// Top padding comes from the anchored map's 2dp margin.
		tilePager.setPadding(0, getAnchoredHeight("qsAreaMarginTopAnchored"), 0, 0);
		tileLayoutParams =
				new LinearLayout.LayoutParams(tileWidth, rowHeight);
		// Tile views layout
		int tileIndex = 0;
		// Tile views are one column wide and one tile tall, and strip slots one slot wide and one
		// row tall.
		for (BaseQsTile tile : tiles.values()) {
			tileViews[tileIndex].setLayoutParams(
					new RelativeLayout.LayoutParams(columnStep, tileHeight));
			tileViews[tileIndex].setY(getTileY(tile));
			tileRows[tileIndex].setLayoutParams(tileLayoutParams);
			tileIndex++;
		}
		// The notification holder's bottom edge is placed at the panel's top.
		notifHolder.setY(qsPanel.getY() - notifHolder.getHeight());
	}

	/**
	 * Lays out the anchored state: tiles sit in the strip, slots take clicks and tile views do
	 * not. Only the first expandedTileCount icons stay visible, titles are hidden and the pager is
	 * locked to page 0. verticalRatio scales the footer's y, and collapsePanel passes 1.0.
	 */
	public final void applyAnchoredLayout(double verticalRatio)
	{
		tilesEnabled = false;
		final int length = tiles.size();
		// Clears any pressed state left from the expanded grid before the views are moved.
		for (int i = 1; i <= length; ++i) {
			tileViews[i - 1].setPressed(false);
			tileViews[i - 1].setEnabled(true);
		}
		final int rippleBg = this.tileBackgroundRes;
		for (View tileRow : tileRows) {
			tileRow.setClickable(true);
			tileRow.setBackgroundResource(rippleBg);
		}
		// Panel image y-pos
		final int panelH = sumAnchoredHeights("topAreaHeight", "footerMarginBottom") + qsTopSpacing;
		// Same positions as in findViews: the footer at the anchored sum through
		// footerMarginBottom plus qsTopSpacing, the panel image and sliders ending topAreaHeight
		// above it.
		panelImage.setY(
				panelH - panelImage.getHeight() - getExpandedHeight("topAreaHeight"));
		footerLayout.setY((int) (panelH * verticalRatio));
		sliderArea.setY(panelH - getExpandedHeight("topAreaHeight"));
		final int common = getAnchoredHeight("headerHeightAnchored");
		tilePager.setY(getAnchoredHeight("qsAreaMarginTopAnchored") + common);
		headerBorder.setY(common);
		// Page indicator y-position
		pageIndicator.setY(getExpandedHeight("headerHeightExpanded")
				+ gridHeight
				+ qsAreaMarginTopExpanded
				- pageIndicatorOffset);
		// qsAreaHeight is reused as the strip's y, one row gap below the pager top.
		qsAreaHeight = rowGap;
		tileRowsContainer.setY(qsAreaHeight);
		pageIndicator.setAlpha(0.0F);
		// position tiles one by one
		int tileIndex = 0;
		for (BaseQsTile tile : tiles.values()) {
			tileTopOffset = qsAreaHeight;
			// With 2 rows and 4 columns, index 9 gives page 4 and row 2; 8 is not greater than 8,
			// so that tile is not moved.
			final int page = (int) Math.floor((float) tileIndex / rowCount);
			final int position = getRowIndex(tileIndex);
			if ((rowCount * columnCount) > page * position) {
				tileViews[tileIndex].setX(getTileX(tile, tileIndex));
				tileViews[tileIndex].setY(getTileY(tile));
			}
			setLayoutEnabled(tileRows[tileIndex], true);
			setLayoutEnabled(tileViews[tileIndex], false);
			// only the anchored tiles keep their icon visible
			if (expandedTileCount > tileIndex) {
				tile.tile.tileImage.setAlpha(1.0F);
			} else {
				tile.tile.tileImage.setAlpha(0.0F);
			}
			// Titles are transparent in every strip slot.
			tile.tile.tileTitle.setAlpha(0.0F);
			++tileIndex;
		}
		// Scroll to first page
		tilePager.setCurrentItem(0);
		// Page swipes stay off while anchored; applyExpandedLayout turns them back on.
		tilePager.setPageScrollingEnabled(false);
		notifHolder.setY(qsPanel.getY() - notifHolder.getHeight());
		setPanelAlpha(1.0F);
	}

	public final void collapsePanel()
	{
		// Applies the anchored layout, then clears the overlay and background fade, reports a
		// slide of 0 and shrinks the expandable view to its collapsed height.
		tilesEnabled = false;
		applyAnchoredLayout(1.0);
		tilePager.setCurrentItem(0);
		ScreenStateTracker overlayController = fadeController;
		View overlay = overlayController.overlay;
		if (overlay != null) {
			// Multiplying by 0 makes both overlays fully transparent while keeping the tracker's
			// stored alphas.
			overlay.setAlpha(overlayController.fadeAlpha * 0.0F);
			overlayController.backgroundView.setAlpha(overlayController.dimAlpha * 0.0F);
		}
		sliderController.onSlide(0.0F);
		slidingPanel.setExactExpandableViewHeight(
				slidingPanel.getCollapsedExpandabledViewHeight());
		// Unlike the other states, the holder moves down by its own height, below the panel's top.
		notifHolder.setY(qsPanel.getY() + notifHolder.getHeight());
		// setPanelAlpha maps 0 to -1, below the range it maps 0.5 and 1 into.
		setPanelAlpha(0.0F);
	}

	/**
	 * Lays out the expanded grid: tile views take clicks and strip slots do not, all icons and
	 * titles show, the pager can scroll and the slider controller gets a slide of 1.
	 */
	public final void applyExpandedLayout()
	{
		tilesEnabled = false;
		final int tileCount = tiles.size();
		for (int i = 1; i <= tileCount; ++i) {
			tileViews[i - 1].setPressed(false);
			tileViews[i - 1].setEnabled(true);
		}
		// The pager sits below the expanded header height plus the 18dp top margin, and the footer
		// at the expanded sum through footerMarginBottom plus qsTopSpacing.
		final int headerH = getExpandedHeight("headerHeightExpanded");
		tilePager.setY(getExpandedHeight("qsAreaMarginTopExpanded") + headerH);
		final int panelH = sumExpandedHeights("topAreaHeight", "footerMarginBottom") + qsTopSpacing;
		panelImage.setY(
				panelH - panelImage.getHeight() - getExpandedHeight("topAreaHeight"));
		footerLayout.setY(panelH);
		sliderArea.setY(panelH - getExpandedHeight("topAreaHeight"));
		headerBorder.setY(headerH);
		// The strip sits one row above the bottom of the grid area.
		tileRowsContainer.setY(getExpandedHeight("qsAreaHeight") - rowHeight);
		pageIndicator.setAlpha(1.0F);
		int tileIndex = 0;
		for (BaseQsTile tile : tiles.values()) {
			tile.tile.tileImage.setAlpha(1.0F);
			tile.tile.tileTitle.setAlpha(1.0F);
			// Column is index mod columnCount and the row within a page is gridRow mod rowCount.
			// With 4 columns and 2 rows, index 9 is column 1, grid row 2, page row 0, so x is
			// columnStep and y is 0 on page 1.
			final int ti = tileIndex % columnCount;
			getRowIndex(tileIndex);
			tileX = ti * columnStep;
			final int tv1 = getRowIndex(tileIndex);
			tileY = tv1 % rowCount * (tileHeight + rowGap);
			tileViews[tileIndex].setX(tileX);
			tileViews[tileIndex].setY(tileY);
			setLayoutEnabled(tileRows[tileIndex], false);
			setLayoutEnabled(tileViews[tileIndex], true);
			++tileIndex;
		}
		tilePager.setPageScrollingEnabled(true);
		sliderController.onSlide(1.0F);
		notifHolder.setY(qsPanel.getY() - notifHolder.getHeight());
		setPanelAlpha(1.0F);
	}

	/**
	 * Clicks are ignored while the panel is being dragged; otherwise the click is recorded with
	 * the app settings before the tile acts.
	 */
	public final void onTileClicked(BaseQsTile tile)
	{
		if (slidingPanel.getPanelState() != PanelState.DRAGGING) {
			actionHandler.registerTileClick(tile.tile);
			tile.onTileClick();
			// With expandAfterTap set, the panel also closes after each handled click.
			if (expandAfterTap) {
				closePanel();
			}
		}
	}

	/**
	 * Tints the clear-notifications icon, the header icons, the info row, the time, the alarm text
	 * and the alarm icon with one color.
	 */
	public final void setFooterTextColor(int fgColor)
	{
		// Footer icon colors
		AppHelper.tintImageView(clearNotifsIcon, fgColor);
		for (int i = 0; i < headerIcons.getChildCount(); ++i) {
			View child = headerIcons.getChildAt(i);
			if (child instanceof ImageView) {
				Drawable drawable = ((ImageView) child).getDrawable();
				/* set-tint + drawable alpha */
				if (drawable != null) {
					// A drawable is tinted with the opaque RGB and its transparency is set
					// separately: 0x80FFFFFF gives a white tint at alpha 128.
					AppHelper.setTintColor(Color.rgb(Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor)), drawable);
					drawable.setAlpha(Color.alpha(fgColor));
				}
			}
		}
		infoRow.setAccentColor(fgColor);
		if (timeView != null) timeView.setTextColor(fgColor);
		if (alarmText != null) alarmText.setTextColor(fgColor);

		AppHelper.tintImageView(alarmIcon, fgColor);
	}

	/**
	 * Does nothing unless the hide-notification-spacing preference is on; then the color is stored
	 * and a darker version is painted on the card.
	 */
	public final void applyCardColor(int color)
	{
		String key = context.getString(R.string.key_hide_notif_spacing);
		if (Prefs.getBoolean(R.bool.default_hide_notif_spacing, context, prefs, key)) {
			cardColor = color;
			if (notifCard != null) {
				// darken the card by up to 25 per channel
				final int alpha = Color.alpha(color);
				// Each channel is lowered by the smallest channel, but by at most 25: (200, 100,
				// 40) becomes (175, 75, 15) and (10, 120, 200) becomes (0, 110, 190). No channel
				// goes negative, and alpha is kept.
				int offset = -Math.min(Math.min(Color.red(color), Color.green(color)), Color.blue(color));
				if (offset <= -25) offset = -25;
				final int red = Color.red(color) + offset;
				final int green = Color.green(color) + offset;
				final int blue = Color.blue(color) + offset;
				notifCard.setCardBackgroundColor(Color.argb(alpha, Math.min(red, 255)
						, Math.min(green, 255)
						, Math.min(blue, 255)));
			}
		}
	}

	/**
	 * Updates the shared flag, the card color, the dividers, the pixel spacing and every stored
	 * notification. An update is scheduled only when the show-notifications preference is on.
	 */
	public final void setHideNotifSpacing(boolean hide)
	{
		hideSpacing = hide;
		if (notifCard != null && notifContainer != null) {
			if (hide) {
				applyCardColor(cardColor);
			} else {
				notifCard.setCardBackgroundColor(Color.TRANSPARENT);
			}
			notifContainer.setShowDividers(hide ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
		}
		if (hide) {
			notifSpacing = 0;
		} else {
			notifSpacing = dpToPx(4.0F);
		}
		NotificationCenter n = notifCenter;
		if (n != null) {
			for (NotificationView view : n.notifications.values()) {
				view.setHideSpacing(hide);
			}
			String key = context.getString(R.string.show_notifications_key);
			if (prefs.getBoolean(key, false))
				scheduleNotifUpdate();
		}
	}

	public final void setIndicatorColor(int fgColor)
	{
		if (pageIndicator == null) return;
		// Unselected pages use the same RGB at alpha 80 of 255, about 31%.
		int unselectedTileColor = Color.argb(80, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor));
		pageIndicator.setSelectedColor(fgColor);
		pageIndicator.setUnselectedColor(unselectedTileColor);
	}

	/**
	 * Maps 0.5 to 0, 0.75 to 0.5 and 1 to 1; values below 0.5 come out negative.
	 */
	public final void setPanelAlpha(float fraction)
	{
		float mappedAlpha = (fraction - 0.5F) / 0.5F;
		sliderArea.setAlpha(mappedAlpha);
		fullPanelCard.setAlpha(mappedAlpha);
		panelLayout.setAlpha(mappedAlpha);
	}

	/**
	 * The panel image gets a solid rectangle of the color. The handle drawable is tinted with its
	 * RGB and takes its alpha from the color, while the handle view keeps a fixed 0.7 alpha.
	 */
	public final void setPanelColor(int bgColor)
	{
		if (panelImage != null) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setColor(bgColor);
			panelImage.setImageDrawable(shape);
		}
		if (handleImage != null) {
			Drawable imgDrawable = handleImage.getDrawable();
			if (imgDrawable != null) {
				int backgroundColor = Color.rgb(Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
				AppHelper.setTintColor(backgroundColor, imgDrawable);
				imgDrawable.setAlpha(Color.alpha(bgColor));
			}
		}
		if (handleImage != null) handleImage.setAlpha(handleAlpha);
	}

	public final void setPanelCornerRadius(int newRadius)
	{
		// Nothing changes until findViews has found the notification card.
		if (notifCard != null) {
			float t = AppHelper.dpToPx(context, newRadius);
			panelImage.setCornerRadius(t);
			fullPanelCard.setRadius(t);
			notifCard.setRadius(t);
			// With spacing hidden, notifications get square corners; otherwise they match the card
			// radius.
			for (NotificationView holder : notifCenter.notifications.values()) {
				holder.setRadius(hideSpacing ? 0.0F : t);
			}
			// Slider cards corner radius
			for (BaseSliderView holder : notifCards.values()) {
				// Each slider card converts the dp radius with its own context.
				holder.cardView.setRadius(AppHelper.dpToPx(holder.context, newRadius));
			}
		}
	}

	/**
	 * Unregisters the panel's receivers and listeners and stops the tiles listening, when the
	 * overlay is taken away.
	 */
	public final void destroy()
	{
		// Pending notification updates are cancelled first so none runs during the teardown.
		handler.removeCallbacks(updateRunnable);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so that case is reported and the teardown goes on.
		try {
			context.unregisterReceiver(panelReceiver);
		} catch (IllegalArgumentException e) {
			CrashReporter.report(e);
		}
		LocalBroadcastManager.getInstance(context).unregisterReceiver(closeReceiver);
		// Reset so a later findViews registers both receivers again.
		receiversRegistered = false;
		if (closeDialogReceiver != null && closeDialogReceiver.receiver != null) {
			try {
				context.unregisterReceiver((CloseDialogsReceiver) closeDialogReceiver.receiver);
			} catch (IllegalArgumentException e) {
				CrashReporter.report(e);
			}
			closeDialogReceiver = null;
		}
		for (BaseQsTile tile : listeningTiles) {
			tile.onTileStopListening();
		}
		// Emptied so a repeated destroy or the next rebuild does not stop the same tiles again.
		listeningTiles.clear();
		// The slider cards are paused only when the panel is not collapsed.
		if (slidingPanel.getPanelState() != PanelState.COLLAPSED) {
			setSlidersListening(false);
		}
		// The notification center is set only after findViews, so without it there is nothing to
		// remove.
		if (notifCenter != null) {
			notifCenter.listeners.remove(notifListener);
			notifCenter.removeDataListener(notifDataListener);
			notifCenter.addedListeners.remove(notifAddedListener);
			notifCenter.removeChangeListener(notifLayoutListener);
		}
		if (screenCallback != null) {
			((CopyOnWriteArrayList) infoUpdater.listeners).remove(screenCallback);
		}
		// The info row's icons follow the process-wide state sources like the tiles do.
		if (infoRow != null && infoRow.systemIcons != null && infoRow.systemIcons.initialized) {
			infoRow.systemIcons.unregisterAll();
		}
		if (panelListener != null) {
			dataUsageProvider.removeListener(panelListener);
		}
		// Another controller may already have replaced the static reference, and that one is left
		// in place.
		if (instance == this) {
			instance = null;
		}
	}
}
