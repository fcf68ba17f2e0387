/*
 * Holds the common state of a quick-settings tile (key, label, icon, on/off state and colours) and
 * builds tiles from string keys. createTiles maps each key to a subclass instance, in list order,
 * inside a LinkedHashMap. A key is either a built-in name or a string carrying marker tags for an
 * app, URL, shortcut or third-party tile. A caller then inflates the view with createPreview,
 * which runs applyLayout to read colours, sizes and the label from preferences. Later, updateIcon
 * and applyColors switch the icon tint and background between the enabled and disabled palettes,
 * animating the icon colour for animated tiles. Icon padding and image size are static, computed
 * on the first initSizes call and shared by all instances.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import com.evrelix.miui.R;
import com.evrelix.miui.tile.QsTile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseQsTile {
    
    /**
     * Eight built-in keys, each with its own case in createTiles, so passing this list yields
     * those tiles in this order. The list is a mutable static shared by every reader, so editing
     * it changes it for all of them.
     */
    public static final LinkedList<String> defaultTileKeys = new LinkedList<>(
            Arrays.asList("WIFI",
                    "NETWORK",
                    "BLUETOOTH",
                    "SYNC",
                    "LOCATION",
                    "ROTATE",
                    "DO_NOT_DISTURB",
                    "FLASH"
            ));
    /**
     * Same entries as defaultTileKeys, except SOUND takes the seventh slot where that list has
     * DO_NOT_DISTURB.
     */
    private static final LinkedList<String> defaultTileKeysReverse = new LinkedList<>(
            Arrays.asList("WIFI",
                    "NETWORK",
                    "BLUETOOTH",
                    "SYNC",
                    "LOCATION",
                    "ROTATE",
                    "SOUND",
                    "FLASH"
            ));
    
    
    /**
     * Built-in keys that createTiles recognises, each with a matching case in its switch.
     * SPLIT_SCREEN and DATA_SAVER produce no tile below API level 24, so a map built from this
     * list can be shorter than the list. A key added here without a new case falls into the
     * default branch, matches no marker and gets no tile.
     */
    public static final LinkedList<String> allTileKeys = new LinkedList<>(
            Arrays.asList("WIFI",
                    "NETWORK",
                    "ROTATE",
                    "SYNC",
                    "NFC",
                    "AIRPLANE_MODE",
                    "FLASH",
                    "LOCATION",
                    "BATTERY",
                    "CAST",
                    "LANGUAGE",
                    "MUSIC_PLAYPAUSE",
                    "MUSIC_NEXT",
                    "MUSIC_PREVIOUS",
                    "BLUETOOTH",
                    "WIFI_HOTSPOT",
                    "VPN",
                    "DO_NOT_DISTURB",
                    "SCREENSHOT",
                    "INPUT_METHOD",
                    "SOUND",
                    "SCREEN_TIMEOUT",
                    "SPLIT_SCREEN",
                    "NIGHT_MODE",
                    "STOPWATCH",
                    "COUNTER",
                    "NOTIFICATIONS",
                    "SCREEN_LOCK",
                    "USB_TETHERING",
                    "CAFFEINE",
                    "DEVELOPER_SETTINGS",
                    "SAFETY_NET",
                    "SERVICE_TOGGLE",
                    "BOTTOM_STATUS_BAR",
                    "DATA_SAVER",
                    "TURN_OFF_SCREEN",
                    "LAYOUT_BOUNDS",
                    "INVERT_COLORS",
                    "SHUTDOWN",
                    "RESTART",
                    "HOT_REBOOT",
                    "RESTART_SYSTEM_UI",
                    "REBOOT_RECOVERY",
                    "REBOOT_BOOTLOADER",
                    "IMMERSIVE"
            ));
    
    /**
     * Markers embedded in tile keys for tiles that are not built in. createTiles tests them with
     * contains in the order package, URL, shortcut, then third-party, so a key holding several
     * markers is handled by the first branch that matches.
     */
    private static final String BQS_PACK_TAG = "$BQS_PACKAGE$";
    private static final String BQS_URL_TAG = "$BQS_URL$";
    private static final String BQS_NAME_TAG = "$BQS_NAME$";
    /**
     * Shortcut keys carry four parts in this order: the intent tag with an intent URI, the name
     * tag with the label, the package tag with the package, and the icon tag with an icon resource
     * name. createTiles cuts the key at the positions of the last three tags.
     */
    private static final String BQS_SHT_INTENT_TAG = "$BQS_SHT_INTENT$";
    private static final String BQS_SHT_NAME_TAG = "$BQS_SHT_NAME$";
    private static final String BQS_SHT_PACKAGE_TAG = "$BQS_SHT_PACKAGE$";
    private static final String BQS_SHT_ICON_RES_TAG = "$BQS_SHT_ICON_RES$";
    /**
     * createTiles scans every key for this tag before building anything, to decide whether
     * third-party tiles must be loaded at all.
     */
    public static final String BQS_3P_TILE_TAG = "$BQS_3P_TILE$";
    
    
    /**
     * View this tile draws into; it stays null until createPreview inflates it. setTitle,
     * applyIconColor and applyLayout use it without a null check, while updateIcon and applyColors
     * return early when it is null.
     */
    public QsTile tile = null;
    
    
    /**
     * When non-zero, getLabel reads the label from this string resource and ignores customTitle.
     */
    public int titleResId;
    /**
     * Drawable that applyLayout puts on the view. updateIcon and setIconResource can show other
     * drawables but never assign them here, so a later applyLayout shows this one again.
     */
    public Drawable icon;
    
    public String tileKey;
    public String customTitle;
    
    public TileShape animator = null;
    
    /**
     * Current on/off state. updateIcon writes it, and applyColors and applyIconColor pick the
     * enabled or disabled palette from it.
     */
    public boolean enabled;
    /**
     * Copied from displayOnPanel. When true, updateIcon animates icon colour changes, and
     * createTiles gives StopwatchTile instances a callback handler.
     */
    public boolean animated;
    
    
    /**
     * True for tiles built from an icon resource, false for tiles built from a ready drawable.
     * When false the icon keeps its own colours, gets no padding in applyLayout, and updateIcon
     * skips its animated recolouring.
     */
    public boolean useIconTint;
    /**
     * These stay 0 until applyLayout loads them from preferences, so any tint or shape colour
     * applied before that uses 0.
     */
    public int enabledColor = 0, disabledColor = 0;
    public GradientColors enabledGradient = null, disabledGradient = null;
    public int enabledIconColor = 0, disabledIconColor = 0;
    
    /**
     * Filled lazily by initPrefs, which both full constructors call.
     */
    public SharedPreferences prefs;
    
    /**
     * Static, so one value serves every tile. initSizes sets both on its first run only.
     */
    public static int iconPadding, imageSize;
    public static boolean sharedFlag;
    /**
     * Makes updateIcon apply background and icon colours just once, on its first call after a view
     * exists.
     */
    public boolean stylesApplied = false;
    
    
    public Context context;
    
    
    /**
     * Hooks each subclass implements; nothing in this class calls them.
     */
    public abstract void onTileClick();
    public abstract void onTileStopListening();
    public abstract void onTileLongClick();
    public abstract void onTileRefresh();
    public abstract void onTileStartListening();
    
    /**
     * initSizes sets this on its first run. While it is true, later calls return at once without
     * rereading the tile size preference, so a changed size reaches new tiles only if this flag is
     * reset.
     */
    public static boolean defaultsInitialized = false;
    
    /**
     * Constructor for tiles with a resource icon, with icon tinting on. Both full constructors end
     * with initPrefs and initSizes, so prefs and the static sizes exist before any view work.
     */
    public BaseQsTile(String tileKey, int titleResId, int iconResId, Context context, boolean displayOnPanel) {
        this.customTitle = "";
        this.enabled = true;
        this.useIconTint = true;
        this.context = context;
        
        this.tileKey = tileKey;
        this.titleResId = titleResId;
        // loadIcon yields null after logging when the resource is not found.
        this.icon = loadIcon(iconResId);
        this.icon = DrawableCompat.wrap(this.icon);
        
        this.animated = displayOnPanel;
        
        initPrefs();
        initSizes(context);
    }
    
    /**
     * Constructor for tiles with a runtime label and drawable. titleResId 0 makes getLabel use
     * customTitle, and useIconTint false keeps the drawable's own colours.
     */
    public BaseQsTile(String tileKey, String customTitle, Drawable icon, Context context, boolean displayOnPanel) {
        this.enabled = true;
        this.context = context;
        this.tileKey = tileKey;
        this.titleResId = 0;
        this.customTitle = customTitle;
        this.icon = DrawableCompat.wrap(icon);
        
        this.animated = displayOnPanel;
        this.useIconTint = false;
        
        initPrefs();
        initSizes(context);
    }
    
    /**
     * Leaves every instance field at its default and skips initPrefs and initSizes, so context and
     * prefs stay null until something assigns them.
     */
    public BaseQsTile() {
    }
    
    /**
     * Computes the shared icon padding (14 dp) and image size, both converted to pixels through
     * AppUtils.dpToPx. The image size comes from the tile size preference in dp, falling back to
     * the resource default when the preference is unset.
     */
    public static void initSizes(Context context) {
        if (defaultsInitialized) {
            return;
        }
        
        // The flag is set before preferences are read, so if a later line throws, the next call
        // still returns early instead of retrying.
        defaultsInitialized = true;
        
        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(context);
        
        iconPadding = AppUtils.dpToPx(context, 14);
        
        int tileSize = prefs1.getInt(
                context.getString(R.string.key_tile_size),
                context.getResources().getInteger(R.integer.default_tile_size)
        );
        
        imageSize = AppUtils.dpToPx(context, tileSize);
        
    }
    
    
    /**
     * Inflates the tile view without a parent and styles it through applyLayout. This must run
     * before setTitle, applyIconColor or applyLayout, which all dereference tile. Calling it again
     * replaces the view, but stylesApplied is not reset, so updateIcon will not repeat its
     * one-time colour pass on the new view.
     */
    public void createPreview(int textColor, int titleTopMargin) {
        this.tile = (QsTile) LayoutInflater.from(context).inflate(R.layout.gradient_tile_preview, null);
        
        applyLayout(textColor, titleTopMargin);
    }
    
    /**
     * True for AppTile and for any subclass of it.
     */
    public boolean isPackageTile() {
        return this instanceof AppTile;
    }
    
    /**
     * True for HotRebootTile and for any subclass of it.
     */
    public boolean isRebootTile() {
        return this instanceof HotRebootTile;
    }
    
    /**
     * Returns null instead of throwing when the id has no drawable, after reporting the exception
     * to CrashReporter.
     */
    public Drawable loadIcon(int iconResId) {
        Drawable image = null;
        
        try {
            image = context.getDrawable(iconResId);
        } catch (Resources.NotFoundException ex) {
            CrashReporter.logException(ex);
        }
        
        return image;
    }
    
    /**
     * A non-zero titleResId wins over customTitle, and a null label becomes "". For example, the
     * drawable constructor sets titleResId to 0, so its customTitle is what this returns.
     */
    public final String getLabel() {
        String label = customTitle;
        
        if (titleResId != 0) {
            label = context.getString(titleResId);
        }
        
        return label == null ? "" : label;
    }
    
    /**
     * Loads preferences only when none are held yet, so repeated calls keep the same object.
     */
    public final void initPrefs() {
        if (prefs == null) {
            prefs = Prefs.getPreferences(context, context, Context.MODE_PRIVATE);
        }
    }
    
    /**
     * Builds one tile per recognised key and stores it under that key, so iteration follows
     * tileKeys. A duplicate key is built again and replaces the value but keeps the position of
     * its first occurrence. Keys that match no case and no marker, or whose parsing or lookup
     * fails, get no entry, so the map can be smaller than the list.
     */
    public static LinkedHashMap<String, BaseQsTile> createTiles(
            Context context,
            LinkedList<String> tileKeys,
            boolean animated) {
        
        // The icon pack package is read from the named preferences file, defaulting to "". It is
        // parsed once per call and reused for every app tile below.
        SharedPreferences pm = context.getSharedPreferences(SharedPrefsNames.getName(context), Context.MODE_PRIVATE);
        String iconPackPackage = pm.getString("KEY_ICON_PACK", "");
        IconPackParser iconPackParser = new IconPackParser(context, 20);
        IconPack iconPack = iconPackParser.loadIconPack(iconPackPackage);
        
        PackageManager pkgMgr = context.getPackageManager();
        
        // Third-party tiles are loaded only when some key carries BQS_3P_TILE_TAG, so lists
        // without such keys skip that work.
        boolean use3pTiles = false;
        TileRegistry tileManager = TileRegistry.getInstance(context);
        
        for (String tileKey : tileKeys) {
            if (tileKey.contains(BQS_3P_TILE_TAG)) {
                use3pTiles = true;
                break;
            }
        }
        
        if (use3pTiles) {
            // The result is stored on the shared TileRegistry instance. The lookup below only
            // runs for keys containing the same tag, so it always sees the list loaded in this
            // call.
            tileManager.extra = tileManager.loadQsTiles(animated);
        }
        
        LinkedHashMap<String, BaseQsTile> tiles = new LinkedHashMap<>();
        for (String key : tileKeys) {
            
            // Scratch variables reused across cases for whichever tile a case builds.
            BaseQsTile tException, sException, tDrawable;
            // Declared inside the loop, so a shortcut whose URI fails to parse cannot pick up an
            // intent left over from an earlier key.
            Intent oIntent = null;
            switch (key) {
                
                case "WIFI":
                    tiles.put(key, new ToggleTile(
                            "WIFI",
                            R.string.qs_wifi,
                            R.drawable.ic_signal_wifi_4_bar,
                            context, animated,
                            13));
                    break;
                case "NETWORK":
                    tiles.put(key, new ToggleTile(
                            "NETWORK",
                            R.string.tile_label_mobile_data,
                            R.drawable.ic_data,
                            context, animated,
                            8));
                    break;
                case "BLUETOOTH":
                    tiles.put(key, new ToggleTile("BLUETOOTH",
                            R.string.qs_bluetooth,
                            R.drawable.ic_bluetooth,
                            context, animated,
                            2));
                    break;
                case "SYNC":
                    tiles.put(key, new ToggleTile(
                            "SYNC",
                            R.string.qs_sync,
                            R.drawable.ic_sync,
                            context, animated,
                            11));
                    break;
                case "LOCATION":
                    tiles.put(key, new ToggleTile(
                            "LOCATION",
                            R.string.tile_label_location,
                            R.drawable.ic_location_on,
                            context, animated,
                            6));
                    break;
                case "ROTATE":
                    tiles.put(key, new ToggleTile(
                            "ROTATE",
                            R.string.qs_rotate_auto,
                            R.drawable.ic_rotate_auto,
                            context, animated,
                            9));
                    break;
                case "DO_NOT_DISTURB":
                    tiles.put(key, new ToggleTile(
                            "DO_NOT_DISTURB",
                            R.string.qs_dnd,
                            R.drawable.ic_remove_circle,
                            context, animated,
                            5));
                    break;
                case "SOUND":
                    tiles.put(key, new ToggleTile(
                            "SOUND",
                            R.string.qs_sound,
                            R.drawable.ic_bell,
                            context,
                            animated,
                            10));
                    break;
                case "AIRPLANE_MODE":
                    tiles.put(key, new ToggleTile("AIRPLANE_MODE",
                            R.string.tile_label_airplane_mode,
                            R.drawable.ic_airplanemode,
                            context, animated,
                            0));
                    break;
                case "WIFI_HOTSPOT":
                    tiles.put(key, new ToggleTile("WIFI_HOTSPOT",
                            R.string.tile_label_hotspot,
                            R.drawable.ic_wifi_tethering,
                            context, animated,
                            14));
                    break;
                case "BATTERY":
                    tiles.put(key, new ToggleTile("BATTERY",
                            R.string.tile_label_battery_saver,
                            R.drawable.ic_battery_full,
                            context, animated,
                            1));
                    break;
                case "MUSIC_PLAYPAUSE":
                    tiles.put(key, new MusicTile(
                            "MUSIC_PLAYPAUSE",
                            R.string.qs_music_play,
                            R.drawable.ic_play, context, animated,
                            1));
                    break;
                case "MUSIC_NEXT":
                    tiles.put(key, new MusicTile(
                            "MUSIC_NEXT",
                            R.string.qs_music_next,
                            R.drawable.ic_skip_next, context, animated,
                            0));
                    break;
                case "MUSIC_PREVIOUS":
                    tiles.put(key, new MusicTile(
                            "MUSIC_PREVIOUS",
                            R.string.qs_music_previous,
                            R.drawable.ic_skip_previous, context, animated,
                            2));
                    break;
                case "VPN":
                    tiles.put(key, new ToggleTile("VPN",
                            R.string.qs_vpn,
                            R.drawable.ic_vpn_key,
                            context, animated,
                            12));
                    break;
                case "USB_TETHERING":
                    tiles.put(key, new SettingsTile("USB_TETHERING",
                            R.string.qs_usb_tethering,
                            R.drawable.ic_usb,
                            context, animated,
                            14
                    ));
                    break;
                case "NFC":
                    tiles.put(key, new ToggleTile("NFC",
                            R.string.tile_label_nfc,
                            R.drawable.ic_nfc,
                            context, animated,
                            7));
                    break;
                case "CAST":
                    tiles.put(key, new ToggleTile("CAST",
                            R.string.qs_cast,
                            R.drawable.ic_cast,
                            context, animated,
                            3));
                    break;
                case "INPUT_METHOD":
                    tiles.put(key, new SettingsTile("INPUT_METHOD",
                            R.string.qs_input_method,
                            R.drawable.ic_keyboard,
                            context, animated,
                            2));
                    break;
                case "SCREEN_LOCK":
                    tiles.put(key, new SettingsTile("SCREEN_LOCK",
                            R.string.qs_screen_lock,
                            R.drawable.ic_lock,
                            context, animated,
                            9));
                    break;
                case "SERVICE_TOGGLE":
                    tException = new SettingsTile("SERVICE_TOGGLE",
                            R.string.toggle_service,
                            R.drawable.ic_app_icon_notif_solid,
                            context, animated,
                            10);

                    // Passing false sets enabled to false. Since no view exists yet, updateIcon
                    // returns before touching one, so this tile starts disabled. Tiles built
                    // without such a call keep whatever state their constructor leaves.
                    tException.setIconResource(R.drawable.ic_app_icon_notif_solid, false);
                    tiles.put(key, tException);
                    break;
                case "STOPWATCH":
                    tDrawable = new StopwatchTile("STOPWATCH",
                            R.string.qs_stopwatch,
                            R.drawable.ic_timer,
                            context, animated);

                    tDrawable.setIconResource(R.drawable.ic_timer, false);
                    
                    // The callback handler is attached only when tiles are built with animated
                    // true; otherwise callbackHandler is not set here.
                    if (animated) {
                        ((StopwatchTile) tDrawable).callbackHandler
                                = new Handler(new StopwatchCallback(0, (StopwatchTile) tDrawable));
                    }

                    tiles.put(key, tDrawable);
                    break;
                case "COUNTER":
                    tDrawable = new CounterTile(
                            "COUNTER",
                            R.string.qs_counter,
                            R.drawable.ic_add_circle,
                            context,
                            animated);
                    
                    ((CounterTile) tDrawable).count = 0;
                    
                    tDrawable.setIconResource(R.drawable.ic_add_circle, false);

                    tiles.put(key, tDrawable);
                    break;
                case "SHUTDOWN":
                    tDrawable = new SettingsTile("SHUTDOWN",
                            R.string.qs_shutdown,
                            R.drawable.ic_power_plug,
                            context, animated,
                            11);

                    tDrawable.setIconResource(R.drawable.ic_power_plug, false);

                    tiles.put(key, tDrawable);
                    break;
                case "RESTART":
                    tDrawable = new SettingsTile("RESTART",
                            R.string.qs_reboot,
                            R.drawable.ic_replay,
                            context, animated,
                            5);

                    tDrawable.setIconResource(R.drawable.ic_replay, false);

                    tiles.put(key, tDrawable);
                    break;
                case "SCREENSHOT":
                    tDrawable = new QuickActionTile("SCREENSHOT",
                            R.string.qs_screenshot,
                            R.drawable.ic_screenshot,
                            context, animated,
                            2);

                    tDrawable.setIconResource(R.drawable.ic_screenshot, false);
                    tiles.put(key, tDrawable);
                    break;
                case "DEVELOPER_SETTINGS":
                    tiles.put(key, new SettingsTile("DEVELOPER_SETTINGS",
                            R.string.qs_developer_settings,
                            R.drawable.ic_developer_settings,
                            context, animated,
                            1));
                    break;
                case "SPLIT_SCREEN":
                    // Only on API level 24 or later; on older versions the key gets no entry.
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        tDrawable = new SettingsTile("SPLIT_SCREEN",
                                R.string.qs_split_screen,
                                R.drawable.ic_split_screen,
                                context, animated,
                                12);

                        tDrawable.setIconResource(R.drawable.ic_split_screen, false);
                        tiles.put(key, tDrawable);
                    }
                    break;
                case "FLASH":
                    tDrawable = new TorchReceiver("FLASH",
                            R.string.qs_flash,
                            R.drawable.ic_torch,
                            context, animated);
                    
                    ((TorchReceiver) tDrawable).registered = false;
                    
                    tiles.put(key, tDrawable);
                    break;
                case "NIGHT_MODE":
                    tDrawable = new QuickActionTile("NIGHT_MODE",
                            R.string.qs_night_mode,
                            R.drawable.ic_moon,
                            context, animated,
                            1);
                    
                    tDrawable.setIconResource(R.drawable.ic_moon, false);
                    
                    tiles.put(key, tDrawable);
                    break;
                case "NOTIFICATIONS":
                    tDrawable = new SettingsTile("NOTIFICATIONS",
                            R.string.qs_notifications,
                            R.drawable.ic_notification,
                            context, animated,
                            4);

                    tDrawable.setIconResource(R.drawable.ic_notification, false);

                    tiles.put(key, tDrawable);
                    break;
                case "SCREEN_TIMEOUT":
                    // getScreenTimeoutTile builds the tile and also fills its timeout fields.
                    tiles.put(key, getScreenTimeoutTile(context, animated));
                    break;
                case "CAFFEINE":
                    CaffeineTile caffeineTile = new CaffeineTile(context, animated);

                    tiles.put(key, caffeineTile);
                    break;
                case "BOTTOM_STATUS_BAR":
                    tDrawable = new SettingsTile("BOTTOM_STATUS_BAR",
                            R.string.status_bar,
                            R.drawable.ic_status_bar,
                            context, animated,
                            0);

                    tiles.put(key, tDrawable);
                    break;
                case "DATA_SAVER":
                    // Greater than 23 is the same API level 24 threshold used for SPLIT_SCREEN.
                    if (android.os.Build.VERSION.SDK_INT > 23) {
                        tDrawable = new ToggleTile("DATA_SAVER",
                                R.string.tile_label_data_saver,
                                R.drawable.ic_data_saver_off,
                                context, animated,
                                4);

                        tDrawable.setIconResource(R.drawable.ic_data_saver_off, false);

                        tiles.put(key, tDrawable);
                    }
                    break;
                case "TURN_OFF_SCREEN":
                    tDrawable = new SettingsTile("TURN_OFF_SCREEN",
                            R.string.qs_turn_off_screen,
                            R.drawable.ic_power,
                            context, animated,
                            13);

                    tDrawable.setIconResource(R.drawable.ic_power, false);

                    tiles.put(key, tDrawable);
                    break;
                case "LAYOUT_BOUNDS":
                    tDrawable = new DebugLayoutState("LAYOUT_BOUNDS",
                            R.string.qs_layout_bounds,
                            R.drawable.ic_layout_bounds,
                            context, animated);
                    
                    // Passes true, so unlike the neighbouring cases this tile starts enabled.
                    tDrawable.setIconResource(R.drawable.ic_layout_bounds, true);

                    tiles.put(key, tDrawable);
                    break;
                case "SAFETY_NET":
                    sException = new SafetyNetTile("SAFETY_NET",
                            R.string.qs_safetynet,
                            R.drawable.ic_verified_user,
                            context, animated);

                    ((SafetyNetTile) sException).verified = false;

                    sException.setIconResource(R.drawable.ic_verified_user, false);
                    tiles.put(key, sException);
                    break;
                case "INVERT_COLORS":
                    sException = new InvertColorsTile("INVERT_COLORS",
                            R.string.tile_label_invert_colors,
                            R.drawable.ic_invert_colors,
                            context, animated);

                    sException.setIconResource(R.drawable.ic_invert_colors, false);

                    tiles.put(key, sException);
                    break;
                case "REBOOT_BOOTLOADER":
                    sException = new SettingsTile("REBOOT_BOOTLOADER",
                            R.string.qs_reboot_bootloader,
                            R.drawable.ic_android,
                            context, animated,
                            6);

                    sException.setIconResource(R.drawable.ic_android, false);

                    tiles.put(key, sException);
                    break;
                case "REBOOT_RECOVERY":
                    sException = new SettingsTile("REBOOT_RECOVERY",
                            R.string.qs_reboot_recovery,
                            R.drawable.ic_restore_page,
                            context, animated,
                            7);

                    sException.setIconResource(R.drawable.ic_restore_page, false);

                    tiles.put(key, sException);
                    break;
                case "HOT_REBOOT":
                    sException = new HotRebootTile("HOT_REBOOT",
                            R.string.qs_hot_reboot,
                            R.drawable.ic_whatshot,
                            context, animated);

                    sException.setIconResource(R.drawable.ic_whatshot, false);

                    tiles.put(key, sException);
                    break;
                case "RESTART_SYSTEM_UI":
                    sException = new SettingsTile("RESTART_SYSTEM_UI",
                            R.string.qs_restart_system_ui,
                            R.drawable.ic_system_ui,
                            context, animated,
                            8);

                    sException.setIconResource(R.drawable.ic_system_ui, false);

                    tiles.put(key, sException);
                    break;
                case "LANGUAGE":
                    sException = new SettingsTile("LANGUAGE",
                            R.string.qs_language,
                            R.drawable.ic_language,
                            context, animated,
                            3);

                    tiles.put(key, sException);
                    break;
                case "IMMERSIVE":
                    sException = new QuickActionTile("IMMERSIVE",
                            R.string.qs_immersive,
                            R.drawable.ic_fullscreen_exit,
                            context, animated,
                            0);

                    sException.setIconResource(R.drawable.ic_fullscreen_exit, false);

                    tiles.put(key, sException);
                    break;
                default:
                    // Package keys: removing every BQS_PACK_TAG occurrence leaves the package
                    // name, so "<package>$BQS_PACKAGE$" gives "<package>".
                    if (key.contains(BQS_PACK_TAG)) {

                        String componentName = key.replace(BQS_PACK_TAG, "");

                        String label = "";
                        Drawable image = null;

                        // If the package is not installed, getPackageInfo throws, label stays ""
                        // and image stays null, so no tile is added. A failed icon-pack lookup
                        // also leaves image null and drops the tile.
                        try {
                            PackageInfo info = pkgMgr.getPackageInfo(componentName, 0);

                            try {
                                image = iconPackParser.getAppIcon(componentName, iconPack);
                            } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
                                e.printStackTrace();
                            }

                            label = pkgMgr.getApplicationLabel(info.applicationInfo).toString();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // entry, and then no tile is made.
                        Intent intent = pkgMgr.getLaunchIntentForPackage(componentName);

                        if (label != null && image != null && intent != null) {
                            AppTile appTile = new AppTile(context, animated,
                                    key, label, image, intent);
                            appTile.iconPackApplied = iconPack != null;
                            tiles.put(key, appTile);
                        }

                    } else if (key.contains(BQS_URL_TAG)) {

                        // URL keys are split at BQS_NAME_TAG. Everything before it, minus
                        // BQS_URL_TAG, is the URL, and everything after is the name:
                        // "$BQS_URL$<url>$BQS_NAME$<name>" yields "<url>" and "<name>". Without
                        // the name tag, indexOf returns -1 and substring throws. The break then
                        // leaves only the switch, so the loop moves on to the next key.
                        String url, name;

                        try {
                            url = key.substring(0, key.indexOf(BQS_NAME_TAG));
                            name = key.substring(key.indexOf(BQS_NAME_TAG), key.length());
                        } catch (StringIndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                            break;
                        }

                        url = url.replace(BQS_URL_TAG, "");
                        name = name.replace(BQS_NAME_TAG, "");

                        QuickActionTile cTile = new QuickActionTile(context, animated,
                                key, url, name);
                        tiles.put(key, cTile);

                    } else if (key.contains(BQS_SHT_INTENT_TAG)) {

                        // Each part runs from one tag to the next. A missing tag gives -1, and
                        // tags out of order give a start past the end; either makes substring
                        // throw, and the key is skipped. Example:
                        // "$BQS_SHT_INTENT$<uri>$BQS_SHT_NAME$<name>$BQS_SHT_PACKAGE$<pkg>$BQS_SHT_ICON_RES$<icon>"
                        // gives "<uri>", "<name>", "<pkg>" and "<icon>" once the tags are removed.
                        String shtKey, shtName, shtPack, shtIconName;

                        try {
                             shtKey = key.substring(0, key.indexOf(BQS_SHT_NAME_TAG));
                             shtName = key.substring(key.indexOf(BQS_SHT_NAME_TAG), key.indexOf(BQS_SHT_PACKAGE_TAG));
                             shtPack = key.substring(key.indexOf(BQS_SHT_PACKAGE_TAG), key.indexOf(BQS_SHT_ICON_RES_TAG));
                             shtIconName = key.substring(key.indexOf(BQS_SHT_ICON_RES_TAG));
                        } catch (StringIndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                            break;
                        }

                        shtKey = shtKey.replace(BQS_SHT_INTENT_TAG, "");
                        shtName = shtName.replace(BQS_SHT_NAME_TAG, "");
                        shtPack = shtPack.replace(BQS_SHT_PACKAGE_TAG, "");
                        shtIconName = shtIconName.replace(BQS_SHT_ICON_RES_TAG, "");

                        try {
                            // A malformed URI leaves oIntent null, and then no tile is created for
                            // this key.
                            oIntent = Intent.parseUri(shtKey, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                        Drawable image = null;

                        if (oIntent != null) {
                            // A named icon is looked up in the shortcut's own package with
                            // getIdentifier and null type and package, so the name must be in the
                            // full "package:type/entry" form. If the lookup fails, getIdentifier
                            // returns 0, getDrawable throws, the exception is logged and image
                            // stays null. An empty name or "0" loads the icon from a file instead.
                            if (!shtIconName.isEmpty() && !shtIconName.equals("0")) {
                                try {
                                    Resources res = pkgMgr.getResourcesForApplication(shtPack);
                                    image = res.getDrawable(res.getIdentifier(shtIconName, null, null));
                                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ex) {
                                    CrashReporter.logException(ex);
                                }
                            } else {
                                // ShortcutDialogHolder supplies the file name for this intent and
                                // package, and the file is read from the app's private imageDir
                                // directory.
                                String imageName = ShortcutDialogHolder.getInstance(context).getImageFileName(oIntent, shtPack);
                                ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
                                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

                                image = ApiLevelChecker.loadDrawableFromFile(context, new File(directory, imageName));
                            }

                            // The tile is added whenever the intent parsed, even if no image could
                            // be loaded.
                            ShortcutTile shortcut = new ShortcutTile(
                                    context, animated,
                                    key,
                                    shtName,
                                    image,
                                    oIntent,
                                    shtIconName,
                                    shtPack);

                            tiles.put(key, shortcut);
                        }
                    } else { // 3P Tile

                        // Third-party tiles also require API level 24, so on older versions these
                        // keys are dropped even though loadQsTiles already ran.
                        if (key.contains(BQS_3P_TILE_TAG) && android.os.Build.VERSION.SDK_INT >= 24) {

                            BaseQsTile oTile = null;

                            // extra holds the list loadQsTiles returned earlier in this call. The
                            // first entry whose tileKey equals the key is used as is; no new
                            // instance is built.
                            for (TileBase2 oCustomTile : (LinkedList<TileBase2>) tileManager.extra) {
                                if (oCustomTile.tileKey.equals(key)) {
                                    oTile = oCustomTile;
                                    break;
                                }
                            }

                            if (oTile != null) {
                                tiles.put(key, oTile);
                            }
                        }
                    }
                    break;
                
            }
        }
        
        return tiles;
    }
    
    /**
     * Creates the screen timeout tile and fills its mode, default, maximum, selectable values and
     * default preferences. The values come from the screen_timeout_times_dropdown array, and
     * ScreenTimeoutTile interprets the numbers.
     */
    private static ScreenTimeoutTile getScreenTimeoutTile(Context context, boolean animated) {
        ScreenTimeoutTile tile = new ScreenTimeoutTile("SCREEN_TIMEOUT", R.string.qs_screen_timeout,
                R.drawable.ic_screen_timeout, context, animated);

        tile.timeoutMode = 1;
        tile.timeoutDefault= 2;
        tile.timeoutMax = 4;

        tile.timeoutValues = context.getResources().getIntArray(R.array.screen_timeout_times_dropdown);
        tile.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        return tile;
    }
    
    /**
     * Tinted tiles get the icon colour that matches enabled. Untinted tiles have any colour filter
     * and tint list removed so the drawable shows its own colours. A view must exist.
     */
    public void applyIconColor() {
        if (useIconTint) {
            int color = enabled ? enabledIconColor : disabledIconColor;
            
            tile.setTileIconColor(color);
            
        } else {
            tile.getTileImage().clearColorFilter();
    
            Drawable icon = tile.getTileImage().getDrawable();
    
            if(icon != null) {
                icon.setTintList(null);
            }
        }
    }
    
    /**
     * Loads the drawable and hands it to updateIcon; the icon field is left unchanged.
     */
    public final void setIconResource(int iconResId, boolean isEnabled) {
        updateIcon(loadIcon(iconResId), isEnabled);
    }
    
    /**
     * Records the new state first. Without a view it only tints a disabled icon and returns. With
     * a view it shows the icon and applies colours once per instance. Then, for animated tinted
     * tiles, it fades the icon colour over 250 ms when the state changes, or tints directly when
     * the state is the same.
     */
    public final void updateIcon(Drawable icon, boolean isEnabled) {
        
        boolean animated = this.animated;
        icon = DrawableCompat.wrap(icon);
        // Captured before enabled is overwritten, so the branches below can tell a real state
        // change from a repeated call.
        boolean wasEnabled = enabled;
        enabled = isEnabled;
        if (!enabled) {
            AppUtils.tintDrawable(icon, animated ? disabledIconColor : enabledIconColor);
        }
        
        if (tile == null) {
            return;
        }
        
        tile.setTileIcon(icon);
        
        // The first call with a view also sets background and icon colours, because applyLayout
        // never calls applyColors.
        if (!stylesApplied) {
            applyColors();
            applyIconColor();
            
            stylesApplied = true;
        }
        
        // Tiles that are unanimated or untinted stop here and keep whatever tint was set above.
        if (animated && useIconTint) {
            if (isEnabled) {

                if (wasEnabled != isEnabled || !useIconTint) {
                    // Example: going from disabled to enabled animates from disabledIconColor to
                    // enabledIconColor over 250 ms through ArgbEvaluator, while applyColors
                    // switches the background at once without animation.
                    ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                            disabledIconColor, enabledIconColor)
                            .setDuration(250);

                    animator.addUpdateListener(new ColorUpdateListener(icon, 0));

                    animator.start();

                    applyColors();
                } else {
                    // A repeated enable call skips the animation and sets the final colour
                    // directly.
                    AppUtils.tintDrawable(icon, enabledIconColor);
                }
            } else {

                // A change from enabled to disabled runs the same 250 ms fade in reverse, from
                // enabledIconColor to disabledIconColor.
                if (wasEnabled != isEnabled) {
                    ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                            enabledIconColor, disabledIconColor)
                            .setDuration(250);

                    animator.addUpdateListener(new ColorUpdateListener(icon, 1));

                    animator.start();
                    applyColors();
                } else {
                    // A repeated disable call sets the disabled colour directly.
                    AppUtils.tintDrawable(icon, disabledIconColor);
                }
            }
        }
    }
    
    /**
     * Throws NullPointerException if createPreview has not run, since tile is used unchecked.
     */
    public final void setTitle(String title) {
        tile.setTitleText(title);
    }
    
    /**
     * Rereads every colour and gradient setting from preferences on each call, with resource
     * defaults, so a changed setting shows the next time a view is laid out. It also sizes the
     * icon, sets margins and the label, and clears the subtitle. Background colours are not set
     * here; updateIcon or applyColors does that.
     */
    public final void applyLayout(int textColor, int titleTopMargin) {
        Context context = this.context;
        enabledColor = Prefs.getPreferences(context, context, Context.MODE_PRIVATE)
                .getInt(context.getString(R.string.key_qs_enabled_color),
                        context.getColor(R.color.default_qs_enabled_color));
        disabledColor = Prefs.getPreferences(context, Context.MODE_PRIVATE)
                .getInt(context.getString(R.string.key_qs_disabled_color),
                        context.getColor(R.color.default_qs_disabled_color));
        enabledIconColor = Prefs.getPreferences(context, Context.MODE_PRIVATE)
                .getInt(context.getString(R.string.key_qs_enabled_icon_color),
                        context.getColor(R.color.default_qs_enabled_icon_color));
        disabledIconColor = Prefs.getPreferences(context, Context.MODE_PRIVATE)
                .getInt(context.getString(R.string.key_qs_disabled_icon_color),
                        context.getColor(R.color.default_qs_disabled_icon_color));
        enabledGradient = new GradientColors(
                Prefs.getPreferences(context, Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.key_tile_enabled_gradient_color_start),
                                context.getColor(R.color.default_tile_enabled_gradient_color_start)),
                Prefs.getPreferences(context, Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.key_tile_enabled_gradient_color_end),
                                context.getColor(R.color.default_tile_enabled_gradient_color_end)),
                Prefs.getPreferences(context, Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.key_tile_enabled_gradient_direction),
                                context.getResources().getInteger(R.integer.default_tile_enabled_gradient_direction))
        );
        disabledGradient = new GradientColors(
                Prefs.getPreferences(context, Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.key_tile_disabled_gradient_color_start),
                                context.getColor(R.color.default_tile_disabled_gradient_color_start)),
                Prefs.getPreferences(context, Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.key_tile_disabled_gradient_color_end),
                                context.getColor(R.color.default_tile_disabled_gradient_color_end)),
                Prefs.getPreferences(context, Context.MODE_PRIVATE)
                        .getInt(context.getString(R.string.key_tile_disabled_gradient_direction),
                                context.getResources().getInteger(R.integer.default_tile_disabled_gradient_direction))
        );

        // Turns gradients on or off for this view from the gradients preference, defaulting to the
        // resource value.
        tile.setGradientEnabled(Prefs.getPreferences(context, Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.key_tile_gradients_enabled),
                        context.getResources().getBoolean(R.bool.default_tile_gradients_enabled)));
        
        tile.setImageSize(imageSize);
        
        
        // Untinted icons are left alone here; applyIconColor's filter clearing does not run for
        // them in this method.
        if (useIconTint) {
            applyIconColor();
        }
        
        // Tinted icons get the shared static padding; untinted icons get padding 0.
        tile.setIconPadding(useIconTint ? iconPadding : 0);
        tile.setTileIcon(icon);
        
        // Assumes the title's layout params are MarginLayoutParams; the cast throws otherwise.
        // requestLayout is needed because editing the params in place does not trigger a new
        // layout.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tile.getTileTitle().getLayoutParams();
        lp.topMargin = titleTopMargin;
        
        lp.bottomMargin = 0;
        
        tile.getTileTitle().requestLayout();
        
        tile.setTitleTextSize(12f);
        tile.setTextColor(textColor);
        
        // getLabel picks the resource title or the custom title.
        tile.setTitleText(getLabel());
        tile.setSubtitleText(null);
        
        
    }
    
    /**
     * Does nothing before a view exists. Otherwise it sets the shape colour and gradient from the
     * enabled or disabled palette that applyLayout loaded.
     */
    public final void applyColors() {
        if (tile == null) {
            return;
        }
        
        if (enabled) {
            tile.setShapeColor(enabledColor);
            tile.setGradientColors(enabledGradient);
        } else {
            tile.setShapeColor(disabledColor);
            tile.setGradientColors(disabledGradient);
        }
    }

}
