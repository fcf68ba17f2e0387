/*
 * Lets the user arrange quick-settings tiles between an active grid and an inactive grid, add
 * shortcut tiles, and keep tiles from an external tile-shortcuts package in step with that
 * package. onCreate wires the grids, listeners and settings, starts LoadTilesTask and registers a
 * receiver for tile updates. The two adapters' item lists are the working tile lists.
 * addActiveTile appends to the active list, and saveActiveTiles and saveInactiveTiles store tile
 * keys in the default preferences, with the active keys also broadcast. State bundles for external
 * tiles sit in bundleCache and are applied by updateTilesFromBundle, while requestTileUpdates
 * replays them or asks the package for them. onActivityResult turns a created launcher shortcut
 * into a ShortcutTile, and onDestroy releases the receiver and views.
 */
package com.evrelix.miui.activity;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.evrelix.miui.Extension.CompactTextViewSelect;
import com.evrelix.miui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.askerov.dynamicgrid.DynamicGridView;

import unnamed.AnimationObserver;
import unnamed.AndroidHelpers;
import unnamed.AppButtonClickListener;
import unnamed.AppDialog;
import unnamed.AppHelper;
import unnamed.AppTile;
import unnamed.BaseQsTile;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.BundleHelper;
import unnamed.CommonHelpers;
import unnamed.CompactTextBase;
import unnamed.CompatUtils;
import unnamed.CrashReporter;
import unnamed.DialogBuilder;
import unnamed.DialogClickListener;
import unnamed.AlertParams;
import unnamed.DropListener;
import unnamed.ErrorLogger;
import unnamed.IconPackClickListener;
import unnamed.IconPackHelper;
import unnamed.NoOpListener;
import unnamed.LoadTilesTask;
import unnamed.PremiumObserver;
import unnamed.RadioToggleListener;
import unnamed.ReceiverCompat;
import unnamed.ResetClickListener;
import unnamed.SdkLevelChecker;
import unnamed.SharedPrefsNames;
import unnamed.ShortcutButtonClickListener;
import unnamed.ShortcutDialogHolder;
import unnamed.ShortcutTile;
import unnamed.StateFlags;
import unnamed.SystemIconReceiver;
import unnamed.TileBase2;
import unnamed.TilePreviewAdapter;
import unnamed.TileItemClickListener;
import unnamed.TileOptionsClickListener;
import unnamed.TileShortcutsButtonClickListener;
import unnamed.TileViewModel;
import unnamed.PurchaseViewModelFactory;
import unnamed.ToggleMethodClickListener;
import unnamed.UrlButtonClickListener;
import unnamed.WrapperHolder;

public class CustomiseTilesActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches, together with RESULT_OK and non-null extras,
     * before treating a result as a created shortcut.
     */
    private static final int REQUEST_CREATE_SHORTCUT = 9546;
    /**
     * Request code for the CALL_PHONE permission prompt raised after adding a shortcut whose
     * intent action is ACTION_CALL.
     */
    private static final int REQUEST_CALL_PHONE_PERMISSION = 244;

    /**
     * Static, so the value read from preferences in onCreate is shared by every instance and is
     * used by addActiveTile when it rebuilds the active adapter; 4 holds only until onCreate runs.
     */
    public static int qsColumns = 4;

    public TileViewModel viewModel;

    /**
     * Combined list of active then inactive tiles, built on first need by updateTilesFromBundle
     * and reused while it is non-empty.
     */
    public LinkedList allTiles = null;
    public List pendingList = null;

    public DynamicGridView activeGrid;
    public DynamicGridView inactiveGrid;
    public TilePreviewAdapter activeAdapter;
    public TilePreviewAdapter inactiveAdapter;

    public View appListView = null;
    /** Launchable apps sorted by label, and the app picker built from them (AppListLoader). */
    public List<ApplicationInfo> installedApps = null;
    public Drawable appIcon = null;
    public AppDialog appPickerDialog = null;

    public PackageManager packageManager = null;
    public IconPackHelper iconPackHelper;

    public AppDialog dialog = null;
    public AppDialog pendingDialog = null;

    public SharedPreferences prefs;

    public AnimationObserver helper;

    /**
     * Set to this in onCreate; the methods below use it as their Context, so they rely on onCreate
     * having run.
     */
    public CustomiseTilesActivity activity;
    public SystemIconReceiver tileUpdateReceiver;
    public LoadTilesTask loadTask;

    /** Bundles of the Tile Shortcuts app's tiles by tile key, as they arrive. */
    public final HashMap<String, Bundle> bundleCache = new HashMap<>();
    /**
     * Time of the last tile-state request sent by requestTileUpdates; starting at 0 lets the first
     * request through.
     */
    public long lastRequestTime = 0;
    public Drawable cachedIcon = null;

    /**
     * Either replays every cached bundle through updateTilesFromBundle or, when no bundle has
     * arrived yet, asks the external package for them. The request branch needs both adapters to
     * exist and hold at least one tile each, so it does nothing before the tiles have loaded or
     * after onDestroy.
     */
    public final void requestTileUpdates() {
        HashMap tileCache = bundleCache;
        if (tileCache != null && !tileCache.isEmpty()) {
            for (Bundle bundle : (Collection<Bundle>) tileCache.values()) {
                updateTilesFromBundle(bundle);
            }
        } else {
            if (activeAdapter != null && inactiveAdapter != null && activeAdapter.items.size() != 0 && inactiveAdapter.items.size() != 0) {
                // Sends only outside the active grid's edit mode and when more than 2000 ms have passed since
                // the last send. Repeated calls within two seconds therefore produce at most one
                // broadcast.
                if (!activeGrid.isEditMode() && System.currentTimeMillis() - lastRequestTime > 2000L) {
                    // Stamped before sending, so a send at time T blocks a call at T+1500 ms,
                    // while a call at T+2001 ms sends again and moves the mark to that time.
                    lastRequestTime = System.currentTimeMillis();
                    // Ask the Tile Shortcuts app to send the state of all its tiles
                    Intent intent = new Intent("com.example.tileshortcuts.REQUEST_TILE_ALL");
                    intent.setComponent(new ComponentName("com.example.tileshortcuts",
                            "com.example.tileshortcuts.managers.TileBroadcastManager"));
                    activity.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Builds a two-choice radio dialog for the tile toggle method and shows it at once. Each radio
     * button gets a RadioToggleListener bound to the created dialog, and the OK and Cancel buttons
     * get DialogClickListener instances with modes 1 and 0.
     */
    public static void showToggleMethodDialog(Context context) {
        View view = View.inflate(context, R.layout.radio_dialog_list, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(R.string.tile_toggle_method_desc);
        message.setVisibility(View.VISIBLE);
        RadioButton radio1 = view.findViewById(R.id.radio1);
        RadioButton radio2 = view.findViewById(R.id.radio2);
        RadioButton radio3 = view.findViewById(R.id.radio3);
        ViewGroup viewGroup = (ViewGroup) radio3.getParent();
        // The layout has three radio buttons; removing the third leaves the group with exactly two
        // children, which the index lookup below relies on.
        viewGroup.removeView(radio3);
        radio1.setText(context.getString(R.string.tile_toggle_method_normal));
        radio2.setText(context.getString(R.string.tile_toggle_method_adb_root));
        List radios = new ArrayList<>();
        radios.add(radio1);
        radios.add(radio2);

        // The value from SdkLevelChecker.getIndex is one-based here: 1 checks radio1, 2 checks
        // radio2, and 0 or less checks nothing. An index past the last child makes getChildAt
        // return null, which the null check skips.
        int checkedIndex = SdkLevelChecker.getIndex(context) - 1;
        RadioGroup group = view.findViewById(R.id.radio_group);
        if (checkedIndex >= 0) {
            RadioButton radioChecked = (RadioButton) group.getChildAt(checkedIndex);
            if (radioChecked != null) {
                radioChecked.setChecked(true);
            }
        }

        DialogBuilder builder = new DialogBuilder(context);
        AlertParams params = (AlertParams) builder.params;
        params.title = context.getString(R.string.tile_toggle_method);
        params.view = view;
        params.cancelable = true;
        builder.setPositiveButtonResId(android.R.string.ok, new DialogClickListener(context, 1));
        builder.setNegativeButtonResId(android.R.string.cancel, new DialogClickListener(context, 0));

        // The dialog is created before the listeners are attached because each RadioToggleListener
        // receives it.
        AppDialog dialog = builder.create();
        Iterator iterator = radios.iterator();

        while (iterator.hasNext()) {
            RadioButton radioButton = (RadioButton) iterator.next();
            radioButton.setOnCheckedChangeListener(new RadioToggleListener(radioButton, context, dialog, 2));
        }
        dialog.show();

    }

    public void setAppListView(View view) {
        this.appListView = view;
    }

    /**
     * Appends the tile to the list the active grid's adapter already holds, then installs a fresh
     * adapter over that same list so the grid redraws with the current column count. Finally it
     * persists and broadcasts the new order through saveActiveTiles.
     */
    public final void addActiveTile(BaseQsTile tile) {
        if (activeGrid != null && activeGrid.getAdapterInterface() != null) {
            LinkedList tiles = ((TilePreviewAdapter) activeGrid.getAdapterInterface()).items;
            tiles.add(tile);
            activeAdapter = new TilePreviewAdapter(activity, tiles, qsColumns);
            activeGrid.setAdapter(activeAdapter);
            saveActiveTiles(tiles);
        } else {
            // Without an adapter the tile is dropped: the user sees an error toast, the missing
            // adapter is reported, and nothing is saved.
            AppHelper.showToast(1, activity, getString(R.string.error_message_action_message));
            CrashReporter.record(new Exception("activeGrid.getAdapterInterface() == null"));
        }
    }

    /**
     * Persists the active tiles as one string of keys in grid order joined by ";;;", so keys a, b
     * and c become "a;;;b;;;c". It then broadcasts the same keys as a string list. apply() writes
     * to disk in the background, so the broadcast can go out before the preference reaches disk.
     */
    public final void saveActiveTiles(LinkedList tiles) {
        LinkedList newList = new LinkedList<>();
        Iterator iterator = tiles.iterator();

        while (iterator.hasNext()) {
            BaseQsTile tile = (BaseQsTile) iterator.next();
            newList.add(Objects.toString(tile.tileKey, null));
        }

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("qs_active_tiles2asd1", TextUtils.join(";;;", newList))
                .apply();
        ArrayList tileKeys = new ArrayList<>(newList);
        Intent intent = new Intent("com.example.miui.QS_TILES");
        intent.putStringArrayListExtra("com.example.miui.QS_UPDATE", tileKeys);
        AppHelper.sendBroadcast(activity, intent);
    }

    /**
     * Works like saveActiveTiles but sends no broadcast and leaves out AppTile instances, so the
     * stored inactive list holds only the keys of the other tile kinds.
     */
    public final void saveInactiveTiles(LinkedList tiles) {
        LinkedList newList = new LinkedList<>();
        Iterator iterator = tiles.iterator();

        while (iterator.hasNext()) {
            BaseQsTile tile = (BaseQsTile) iterator.next();
            if (tile instanceof AppTile) {
                continue;
            }

            newList.add(Objects.toString(tile.tileKey, null));
        }

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("qs_inactive_tiles2asd1", TextUtils.join(";;;", newList))
                .apply();
    }

    /**
     * Applies one state bundle to the matching tile of the external package. The bundle's key is
     * compared with each tile's key, and a match restores the tile's state from the bundle and
     * reapplies the accent to its unwrapped icon. A null bundle is only logged, and nothing
     * happens while either adapter is missing.
     */
    public final void updateTilesFromBundle(Bundle bundle) {
        if (bundle == null) {
            ErrorLogger.logException(new NullPointerException("updateTilesAppTile Bundle from Tile Shortcuts is null"));
        } else {
            if (activeAdapter != null && inactiveAdapter != null) {
                // The snapshot is taken once. Later calls reuse it until allTiles is emptied or
                // set to null, so it holds the tiles that both adapters had at that moment.
                if (allTiles == null || allTiles.isEmpty()) {
                    LinkedList tilesActive = activeAdapter.items;
                    LinkedList tilesInactive = inactiveAdapter.items;
                    this.allTiles = new LinkedList<>();
                    allTiles.addAll(tilesActive);
                    allTiles.addAll(tilesInactive);
                }

                // Only third-party tiles of the Tile Shortcuts package are updated, and only when
                // their key equals the bundle's key. A null or empty key matches no tile.
                for (Object tileO : allTiles) {
                    if (tileO instanceof TileBase2) {
                        TileBase2 tile = (TileBase2) tileO;
                        if (!"com.example.tileshortcuts".equals(tile.stateLabel)) {
                            continue;
                        }

                        String key = BundleHelper.getTileKey(bundle);
                        if (key == null || key.isEmpty() || !key.equals(tile.tileKey)) {
                            continue;
                        }

                        // Tiles without a preview view keep their old state.
                        if (tile.tile != null) {
                            tile.restoreState(bundle);
                            TilePreviewAdapter.applyAccent(tile, activity, DrawableCompat.unwrap(tile.icon));
                        }
                    }
                }

            }
        }
    }

    /**
     * Handles only the shortcut-creation result; any other request code, a cancelled result or
     * missing extras falls through with nothing done.
     */
    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getExtras() != null && requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK) {

            try {
                Intent shortcutIntent = (Intent) data.getExtras().get(Intent.EXTRA_SHORTCUT_INTENT);
                final String shortcutName = (String) data.getExtras().get(Intent.EXTRA_SHORTCUT_NAME);

                // Both the shortcut intent and its name are required; without either the user sees
                // an error snackbar and no tile is made.
                if (shortcutIntent == null || shortcutName == null) {
                    AppHelper.showSnackbarResource(findViewById(R.id.root_coord), R.string.error_message_action_message, 0, activity);
                    ErrorLogger.logException(new Exception("shortcutIntent == null || shortcutName == null"));
                    return;
                }

                // The package is resolved in this order: the intent's own package, then the icon
                // resource's package, then the target component's package, and "other" when none
                // is known. The two fallbacks also write the package back into the intent.
                String pkg = shortcutIntent.getPackage();
                Intent.ShortcutIconResource res = (Intent.ShortcutIconResource) data.getExtras().get(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

                if (pkg == null && res != null) {
                    pkg = res.packageName;
                    shortcutIntent.setPackage(pkg);
                }

                if (pkg == null && shortcutIntent.getComponent() != null) {
                    pkg = shortcutIntent.getComponent().getPackageName();
                    shortcutIntent.setPackage(pkg);
                }

                if (pkg == null) {
                    pkg = "other";
                }

                // Stays 0 when the icon arrives as a bitmap, so the tile key then ends in an icon
                // resource id of 0.
                int shortcutIconResId = 0;
                Drawable icon;

                if (res == null) {
                    // Bitmap icon: it is wrapped as a drawable for the tile and also saved as a
                    // PNG under a file name derived from the intent and package. If no file name
                    // comes back, the shortcut is abandoned with an error.
                    Bitmap bitmap = (Bitmap) data.getExtras().get(Intent.EXTRA_SHORTCUT_ICON);
                    icon = new BitmapDrawable(getResources(), bitmap);
                    if (iconPackHelper == null) {
                        iconPackHelper = IconPackHelper.getInstance(activity);
                    }
                    String filePath = ShortcutDialogHolder.getInstance(activity).getImageFileName(shortcutIntent, pkg);
                    if (filePath == null) {
                        AppHelper.showSnackbarResource(findViewById(R.id.root_coord), R.string.error_message_action_message, 0, activity);
                        ErrorLogger.logException(new Exception("filePath == null"));
                        return;
                    } else {
                        AndroidHelpers.saveBitmapPng(bitmap, activity, filePath);
                    }
                } else {
                    // Resource icon: it is looked up by its full resource name in the owning
                    // package. getIdentifier yields 0 for an unknown name, and getDrawable(0) then
                    // throws NotFoundException, which leaves the tile with a null icon. A package
                    // that is not installed, including "other", makes getResourcesForApplication
                    // throw NameNotFoundException, which the outer catch reports.
                    Resources resources = activity.getPackageManager().getResourcesForApplication(pkg);
                    shortcutIconResId = resources.getIdentifier(res.resourceName, null, null);

                    try {
                        icon = resources.getDrawable(shortcutIconResId);
                    } catch (Resources.NotFoundException ex) {
                        ErrorLogger.logException(ex);
                        icon = null;
                    }
                }

                // The tile key joins the intent URI, name, package and icon resource id behind
                // fixed markers; for name N, package p and id 0 it reads "$BQS_SHT_INTENT$" + uri
                // + "$BQS_SHT_NAME$N$BQS_SHT_PACKAGE$p$BQS_SHT_ICON_RES$0".
                ShortcutTile shortcutTile = new ShortcutTile(activity,
                        false,
                        "$BQS_SHT_INTENT$" + shortcutIntent.toUri(Intent.URI_INTENT_SCHEME)
                                + "$BQS_SHT_NAME$" + shortcutName
                                + "$BQS_SHT_PACKAGE$" + pkg
                                + "$BQS_SHT_ICON_RES$" + shortcutIconResId,
                        shortcutName,
                        icon,
                        shortcutIntent,
                        String.valueOf(shortcutIconResId),
                        pkg
                );
                addActiveTile(shortcutTile);
                // Call shortcuts need CALL_PHONE to run, so the permission is requested right
                // after the tile is added if it is not yet granted; the tile stays added either
                // way.
                if (Intent.ACTION_CALL.equals(shortcutIntent.getAction())) {
                    if (CompatUtils.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        CompatUtils.requestPermissionsCompat(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CALL_PHONE_PERMISSION);
                    }
                }

            } catch (Exception ex) {
                // Any other failure, such as a missing package or a failed cast of an extra, shows
                // the same error snackbar and is logged instead of ending the activity.
                AppHelper.showSnackbarResource(findViewById(R.id.root_coord), R.string.error_message_action_message, 0, activity);
                ErrorLogger.logException(ex);
            }
        }
    }

    /**
     * Sets up shared-element transitions and the view model before super.onCreate, and then the
     * layout, toolbar, preference-backed settings, grid listeners and buttons. Tiles are loaded by
     * LoadTilesTask, which is given a weak reference to the activity, and a receiver is registered
     * for tile updates from the external package.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, true);
        findViewById(android.R.id.content).setTransitionName("cust_tiles");

        Application app = this.getApplication();
        viewModel = (TileViewModel) new ViewModelProvider(this, new PurchaseViewModelFactory(SdkLevelChecker.getPurchaseManager(app), 0)).get(TileViewModel.class);

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        activity = this;
        // Activity settings come from the file named by SharedPrefsNames, while saveActiveTiles
        // and saveInactiveTiles write the tile lists to the default shared preferences.
        prefs = getSharedPreferences(SharedPrefsNames.getPrefsName(this), 0);
        setContentView(R.layout.activity_customise_tiles);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        helper = new AnimationObserver(this, 20);

        // One StateFlags instance is shared by both premium observers below. They observe the
        // "premium" and "premium_discount" SKUs as LiveData tied to this activity's lifecycle.
        StateFlags flags = new StateFlags(1);
        // Loads the main preference file; the result is not used here
        activity.getSharedPreferences("com.example.miui", 0);

        FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium"))
                .observe(this, new PremiumObserver(this, flags, 0));
        FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium_discount"))
                .observe(this, new PremiumObserver(this, flags, 1));

        String description = getString(R.string.customise_tiles_description);
        String third = "\n\n" + getString(R.string.third_party_tile_support_limited);
        String concat = description + third;
        ((TextView) findViewById(R.id.info)).setText(concat);

        // Columns for the active grid come from preferences, with the integer resource as the
        // default; the inactive grid always uses 4 columns.
        qsColumns = prefs.getInt(getString(R.string.key_qs_columns), activity.getResources().getInteger(R.integer.default_qs_columns));

        activeGrid = findViewById(R.id.active_grid);
        inactiveGrid = findViewById(R.id.inactive_grid);

        activeGrid.setNumColumns(qsColumns);
        inactiveGrid.setNumColumns(4);

        iconPackHelper = IconPackHelper.getInstance(activity);

        // Listener mode 0 is bound to the active grid and mode 1 to the inactive grid, for both
        // clicks and long clicks; the drop listeners take false for the active grid and true for
        // the inactive one.
        activeGrid.setOnItemLongClickListener(new TileItemClickListener(this, 0));

        activeGrid.setOnDropListener(new DropListener(this, false));
        activeGrid.setOnItemClickListener(new TileItemClickListener(this, 0));
        inactiveGrid.setOnItemClickListener(new TileItemClickListener(this, 1));
        inactiveGrid.setOnItemLongClickListener(new TileItemClickListener(this, 1));
        inactiveGrid.setOnDropListener(new DropListener(this, true));

        findViewById(R.id.button_url).setOnClickListener(new UrlButtonClickListener(this));

        findViewById(R.id.button_app).setOnClickListener(new AppButtonClickListener(this));

        findViewById(R.id.btn_shortcut).setOnClickListener(new ShortcutButtonClickListener(this));

        findViewById(R.id.btn_tile_shortcuts).setOnClickListener(new TileShortcutsButtonClickListener(this));

        final CompactTextBase tileOptions = findViewById(R.id.tile_options);
        tileOptions.setOnClickListener(new TileOptionsClickListener(this));

        CompactTextViewSelect iconPackSelector = findViewById(R.id.icon_pack);
        // Shows the label of the chosen icon-pack app; if none is set, or the package is no longer
        // installed, the selector shows an empty string.
        String iconPack = prefs.getString("KEY_ICON_PACK", null);
        String iconPackName = "";
        if (iconPack != null && !iconPack.isEmpty()) {
            PackageManager pm = getPackageManager();

            try {
                ApplicationInfo ai = pm.getApplicationInfo(iconPack, 0);
                CharSequence appName = pm.getApplicationLabel(ai);
                if (appName != null) {
                    iconPackName = appName.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        iconPackSelector.setSelectorText(iconPackName);
        iconPackSelector.setOnClickListener(new IconPackClickListener(this));

        final CompactTextBase toggleMethod = findViewById(R.id.toggle_method);
        toggleMethod.setOnClickListener(new ToggleMethodClickListener(this));

        // The loader runs asynchronously with no arguments; detached starts false and onDestroy
        // sets it true.
        WrapperHolder callback = new WrapperHolder(12, this);
        loadTask = new LoadTilesTask();
        loadTask.detached = false;
        loadTask.activityRef = new WeakReference<>(this);
        loadTask.callback = callback;
        loadTask.execute(new String[0]);

        Intent intent = getIntent();
        // The launching intent can ask for the dialog; the flag is then set to false on that
        // intent, so later reads of getIntent() do not show it again.
        if (intent != null && intent.getBooleanExtra("show_toggle_method_dialog", false)) {
            showToggleMethodDialog(this);
            intent.putExtra("show_toggle_method_dialog", false);
        }

        tileUpdateReceiver = new SystemIconReceiver(2, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.tileshortcuts.TILE_UPDATED");

        // Each registration here is paired with the unregisterReceiver call in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, tileUpdateReceiver, filter);
        } else {
            registerReceiver(tileUpdateReceiver, filter);
        }

        // Back presses go to this callback while the activity is at least started, including the
        // toolbar's up arrow through onSupportNavigateUp.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reset, menu);
        return true;
    }

    /**
     * Undoes onCreate: it drops the shared IconPackHelper instance, unregisters the tile-update
     * receiver and marks the loader detached. Nulling the grids and adapters makes
     * requestTileUpdates and updateTilesFromBundle do nothing if they are called later. Clearing
     * bundleCache stops old bundles from being replayed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        IconPackHelper.instance = null;

        unregisterReceiver(tileUpdateReceiver);

        loadTask.detached = true;

        activeGrid = null;
        inactiveGrid = null;
        activeAdapter = null;
        inactiveAdapter = null;

        bundleCache.clear();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The reset item asks for confirmation first: Yes is handled by ResetClickListener and
        // Cancel by NoOpListener. Other items go to the superclass.
        if (item.getItemId() == R.id.reset) {
            DialogBuilder builder = new DialogBuilder(this);
            String message = getString(R.string.reset_dialog_text);
            AlertParams params = (AlertParams) builder.params;
            params.message = message;
            params.cancelable = true;
            builder.setPositiveButton(activity.getString(android.R.string.yes), new ResetClickListener(this, 1));
            builder.setNegativeButton(activity.getString(android.R.string.cancel), new NoOpListener(9));
            builder.create().show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Routes the toolbar's up arrow through the back dispatcher, so it behaves like a back press
     * and reaches the callback added in onCreate.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
