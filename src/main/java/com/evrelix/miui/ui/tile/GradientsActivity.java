/*
 * Implements the tile-style settings screen: it shows an enabled and a disabled QsTile preview
 * above a preference fragment and copies the tile color, icon color, gradient and shape
 * preferences onto both previews and, when a QsPanelController instance exists, onto every live
 * panel tile. onCreate builds the view model, inflates and styles the previews, gives them shapes,
 * adds them to the layout and observes two purchase SKUs. While the activity is resumed, it
 * listens for preference changes: the shape key reassigns shapes, and every other listed key
 * re-runs applyTileStyles. The reset menu item opens a confirmation dialog.
 */
package com.evrelix.miui.ui.tile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.evrelix.miui.Extension.overlay.SwitchPreferenceOverlay;
import com.evrelix.miui.R;
import com.evrelix.miui.tile.QsTile;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.DialogBuilder;
import unnamed.AlertParams;
import unnamed.GradientColors;
import unnamed.GradientsCallback;
import unnamed.GradientsViewModel;
import unnamed.LockableOverlay;
import unnamed.NoOpListener;
import unnamed.PurchaseManager;
import unnamed.QsPanelController;
import unnamed.SdkLevelChecker;
import unnamed.SharedPrefsNames;
import unnamed.ResetClickListener;
import unnamed.StateObserver;
import unnamed.WrapperHolder;
import unnamed.BaseQsTile;
import unnamed.TileShape;

public final class GradientsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_VALUE = 0;
    /** Read by GradientsCallback; it carries no state. */
    public static final int REQUEST_CODE = 0;
    /** Whether the screen was opened to leave with a slide-out animation (extra_slide_out). */
    public boolean slideOut;
    /**
     * Default preferences file, set in onCreate; onResume and onPause register and unregister this
     * activity on it, and applyTileStyles reads the gradient switch from it.
     */
    public SharedPreferences prefs;

    /**
     * Preference fragment found by id in onCreate; unlockGradientPreferences looks up the lockable
     * preferences in it.
     */
    public GradientsFragment gradientsFragment;

    public GradientsViewModel viewModel;

    /**
     * Preview tiles inflated in onCreate and added to tile_area1 and tile_area2; the getters call
     * throwUninitialized while they are still null.
     */
    public QsTile enabledTile;
    public QsTile disabledTile;

    public final QsTile getDisabledTile() {
        if (disabledTile == null) AppHelper.throwUninitialized("disabledTile");
        return disabledTile;
    }

    public final QsTile getEnabledTile() {
        if (enabledTile == null) AppHelper.throwUninitialized("enabledTile");
        return enabledTile;
    }

    /**
     * Clears the lock on the gradient switch and on eight color preferences; each must exist in
     * the fragment with the expected overlay type, or getClass() or the cast throws.
     */
    public final void unlockGradientPreferences() {
        GradientsFragment gradientsFragment = this.gradientsFragment;
        if (gradientsFragment == null) AppHelper.throwUninitialized("gradientsFragment");

        Preference gradientsSwitch = gradientsFragment.findPreference(gradientsFragment.getString(R.string.key_tile_gradients_enabled));
        gradientsSwitch.getClass();
        ((SwitchPreferenceOverlay) gradientsSwitch).setIsLocked(false);

        // String resource ids, each turned into a preference key with getString before the lookup.
        List lockablePreferences = Arrays.asList(new Integer[]{
                R.string.key_qs_enabled_color,
                R.string.key_qs_enabled_icon_color,
                R.string.key_qs_disabled_color,
                R.string.key_qs_disabled_icon_color,

                R.string.key_tile_enabled_gradient_color_start,
                R.string.key_tile_enabled_gradient_color_end,
                R.string.key_tile_disabled_gradient_color_start,
                R.string.key_tile_disabled_gradient_color_end
        });

        for (Object obj : lockablePreferences) {
            Preference preference = gradientsFragment.findPreference(gradientsFragment.getString(((Number) obj).intValue()));
            preference.getClass();
            ((LockableOverlay) preference).setIsLocked(false);
        }
    }

    /**
     * Reads every style preference and applies it in a fixed order: first the gradient toggle on
     * both previews, then gradient or solid colors, then icon colors, then the same values on each
     * live panel tile. The two GradientColors objects built here go to the previews and to all
     * panel tiles as the same instances.
     */
    public final void applyTileStyles() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) AppHelper.throwUninitialized("prefs");

        // setGradientEnabled on each preview triggers its own refresh before the colors below are
        // applied.
        boolean gradientsEnabled = sharedPreferences.getBoolean(getString(R.string.key_tile_gradients_enabled), getResources().getBoolean(R.bool.default_tile_gradients_enabled));
        getEnabledTile().setGradientEnabled(gradientsEnabled);
        getDisabledTile().setGradientEnabled(gradientsEnabled);

        // Each read opens the default preferences file by name again, the same file that onCreate
        // stored in prefs.
        SharedPreferences prefs = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs.getClass();
        int enGradStart = prefs.getInt(getString(R.string.key_tile_enabled_gradient_color_start), getColor(R.color.default_tile_enabled_gradient_color_start));

        SharedPreferences prefs2 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs2.getClass();
        int enGradEnd = prefs2.getInt(getString(R.string.key_tile_enabled_gradient_color_end), getColor(R.color.default_tile_enabled_gradient_color_end));

        SharedPreferences prefs3 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs3.getClass();
        // Directions are stored as ints and widened to double for GradientColors; a stored 45
        // becomes 45.0.
        double enDirection = (double) prefs3.getInt(getString(R.string.key_tile_enabled_gradient_direction), getResources().getInteger(R.integer.default_tile_enabled_gradient_direction));

        GradientColors enabledGC = new GradientColors(enGradStart, enGradEnd, enDirection);

        SharedPreferences prefs4 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs4.getClass();
        int disGradStart = prefs4.getInt(getString(R.string.key_tile_disabled_gradient_color_start), getColor(R.color.default_tile_disabled_gradient_color_start));

        SharedPreferences prefs5 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs5.getClass();
        int disGradEnd = prefs5.getInt(getString(R.string.key_tile_disabled_gradient_color_end), getColor(R.color.default_tile_disabled_gradient_color_end));

        SharedPreferences prefs6 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs6.getClass();
        double disDirection = (double) prefs6.getInt(getString(R.string.key_tile_disabled_gradient_direction), getResources().getInteger(R.integer.default_tile_disabled_gradient_direction));

        GradientColors disabledGC = new GradientColors(disGradStart, disGradEnd, disDirection);

        // Only the active mode is written: with gradients on, the solid shape colors are left as
        // they were, and with gradients off, the gradient colors are, so each tile keeps the other
        // values for a later toggle.
        if (gradientsEnabled) {
            getEnabledTile().setGradientColors(enabledGC);
            getDisabledTile().setGradientColors(disabledGC);
        } else {
            QsTile enabledPreview = getEnabledTile();

            SharedPreferences prefs7 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            prefs7.getClass();
            enabledPreview.setShapeColor(prefs7.getInt(getString(R.string.key_qs_enabled_color), getColor(R.color.default_qs_enabled_color)));

            QsTile disabledPreview = getDisabledTile();

            SharedPreferences prefs8 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            prefs8.getClass();
            disabledPreview.setShapeColor(prefs8.getInt(getString(R.string.key_qs_disabled_color), getColor(R.color.default_qs_disabled_color)));
        }

        // Icon colors are applied in both modes, since they do not depend on the gradient setting.
        QsTile enabledIconTile = getEnabledTile();

        SharedPreferences sharedPreferences2 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        sharedPreferences2.getClass();
        enabledIconTile.setTileIconColor(sharedPreferences2.getInt(getString(R.string.key_qs_enabled_icon_color), getColor(R.color.default_qs_enabled_icon_color)));

        QsTile disabledIconTile = getDisabledTile();

        SharedPreferences sharedPreferences3 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        sharedPreferences3.getClass();
        disabledIconTile.setTileIconColor(sharedPreferences3.getInt(getString(R.string.key_qs_disabled_icon_color), getColor(R.color.default_qs_disabled_icon_color)));

        // Each panel step checks QsPanelController.instance again and does nothing if there is
        // none.
        QsPanelController qsPanelController = QsPanelController.instance;
        if (qsPanelController != null) {

            SharedPreferences sharedPreferences5 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            sharedPreferences5.getClass();
            boolean tileGradientsEnabled = sharedPreferences5.getBoolean(getString(R.string.key_tile_gradients_enabled), getResources().getBoolean(R.bool.default_tile_gradients_enabled));

            // Sets the toggle on the QsTile view held by each panel tile, using the value just
            // read from preferences.
            for (Map.Entry<String, BaseQsTile> entry : qsPanelController.tiles.entrySet()) {
                BaseQsTile tileBase = entry.getValue();
                tileBase.tile.setGradientEnabled(tileGradientsEnabled);
            }
        }
        QsPanelController qsPanelController2 = QsPanelController.instance;
        if (qsPanelController2 != null) {

            SharedPreferences prefs16 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            prefs16.getClass();
            int enabledColor = prefs16.getInt(getString(R.string.key_qs_enabled_color), getColor(R.color.default_qs_enabled_color));

            for (Map.Entry<String, BaseQsTile> entry : qsPanelController2.tiles.entrySet()) {
                BaseQsTile tile = entry.getValue();
                // The enabled color is stored on every tile, but it is applied at once only to
                // tiles that are enabled and use icon tint; the others keep it for later.
                tile.enabledColor = enabledColor;
                if (tile.enabled && tile.useIconTint) {
                    tile.applyColors();
                }
            }
        }
        QsPanelController qsPanelController3 = QsPanelController.instance;
        if (qsPanelController3 != null) {

            SharedPreferences sharedPreferences7 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            sharedPreferences7.getClass();
            int enabledIconColor = sharedPreferences7.getInt(getString(R.string.key_qs_enabled_icon_color), getColor(R.color.default_qs_enabled_icon_color));

            for (Map.Entry<String, BaseQsTile> entry : qsPanelController3.tiles.entrySet()) {
                BaseQsTile tile = entry.getValue();
                // Stored on every tile and applied right away only to enabled tiles.
                tile.enabledIconColor = enabledIconColor;
                if (tile.enabled) {
                    tile.applyIconColor();
                }
            }
        }
        QsPanelController qsPanelController4 = QsPanelController.instance;
        if (qsPanelController4 != null) {

            SharedPreferences sharedPreferences9 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            sharedPreferences9.getClass();
            // Disabled colors go through controller setters rather than a loop over the tiles
            // here.
            qsPanelController4.setDisabledColor(sharedPreferences9.getInt(getString(R.string.key_qs_disabled_color), getColor(R.color.default_qs_disabled_color)));
        }
        QsPanelController qsPanelController5 = QsPanelController.instance;
        if (qsPanelController5 != null) {

            SharedPreferences sharedPreferences10 = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
            sharedPreferences10.getClass();
            qsPanelController5.setDisabledIconColor(sharedPreferences10.getInt(getString(R.string.key_qs_disabled_icon_color), getColor(R.color.default_qs_disabled_icon_color)));
        }
        QsPanelController qsPanelController6 = QsPanelController.instance;
        if (qsPanelController6 != null) {
            for (Map.Entry<String, BaseQsTile> entry : qsPanelController6.tiles.entrySet()) {
                BaseQsTile tileBase = entry.getValue();
                // Both gradients are stored on every tile, but each tile view receives only the
                // one matching its current state; the disabled loop below does the opposite half.
                tileBase.enabledGradient = enabledGC;
                if (tileBase.enabled) {
                    tileBase.tile.setGradientColors(enabledGC);
                }
            }
        }
        QsPanelController qsPanelController7 = QsPanelController.instance;
        if (qsPanelController7 != null) {
            for (Map.Entry<String, BaseQsTile> entry : qsPanelController7.tiles.entrySet()) {
                BaseQsTile tileBase = entry.getValue();
                tileBase.disabledGradient = disabledGC;
                if (!tileBase.enabled) {
                    tileBase.tile.setGradientColors(disabledGC);
                }
            }
        }
    }

    /**
     * Order in onCreate matters: the view model is created before super.onCreate, prefs and both
     * previews are set before applyTileStyles, and setTileShape runs after it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, true);

        // The content view takes the transition name tile_style so it can pair with a shared
        // element from the launching screen.
        findViewById(android.R.id.content).setTransitionName("tile_style");

        Application application = getApplication();
        application.getClass();
        PurchaseManager store = SdkLevelChecker.getPurchaseManager(application);

        this.viewModel = (GradientsViewModel) new ViewModelProvider(
                this,
                new WrapperHolder(store)).get(GradientsViewModel.class);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradients);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.getClass();
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        ActionBar supportActionBar2 = getSupportActionBar();
        supportActionBar2.getClass();
        supportActionBar2.setDisplayShowHomeEnabled(true);

        // Defaults to false when the launching intent has no extra_slide_out.
        slideOut = getIntent().getBooleanExtra("extra_slide_out", false);

        SharedPreferences prefs = getSharedPreferences(SharedPrefsNames.getDefaultName(this), 0);
        prefs.getClass();
        this.prefs = prefs;

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup tileArea1 = (ViewGroup) findViewById(R.id.tile_area1);
        ViewGroup tileArea2 = (ViewGroup) findViewById(R.id.tile_area2);
        // The 50 dp icon size is converted to pixels once and used for both previews.
        final int pxFromDp = AppHelper.pxFromDp(this, 50);

        // getClass() fails at once if the layout has no fragment with this id; the cast requires a
        // GradientsFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.getClass();
        this.gradientsFragment = (GradientsFragment) fragment;

        // Tile previews

        // Enabled
        View enabledView = inflater.inflate(R.layout.gradient_tile_preview, null);
        enabledView.getClass();

        QsTile tile = (QsTile) enabledView;
        tile.setImageSize(pxFromDp);
        tile.setTitleText(getString(R.string.style_enabled));
        tile.setTileIcon(getDrawable(R.drawable.ic_signal_wifi_3_bar));
        tile.setTitleTextSize(14.0f);
        // A null subtitle hides the subtitle view in both previews.
        tile.setSubtitleText(null);
        this.enabledTile = tile;


        // Disabled
        View disabledView = inflater.inflate(R.layout.gradient_tile_preview, null);
        disabledView.getClass();
        QsTile tile2 = (QsTile) disabledView;
        tile2.setImageSize(pxFromDp);
        tile2.setTitleText(getString(R.string.style_disabled));
        tile2.setTileIcon(getDrawable(R.drawable.ic_bluetooth));
        tile2.setTitleTextSize(14.0f);
        tile2.setSubtitleText(null);
        this.disabledTile = tile2;


        // At this point the previews have no shape, so their gradient refreshes return early; the
        // setTileShape calls below then apply the stored state.
        applyTileStyles();

        // getQsShape is called once per tile, so each preview receives the result of its own call.
        TileShape enabledShape = AppHelper.getQsShape(this);
        TileShape disabledShape = AppHelper.getQsShape(this);
        getEnabledTile().setTileShape(enabledShape);
        getDisabledTile().setTileShape(disabledShape);

        QsPanelController qsPanelController = QsPanelController.instance;
        if (qsPanelController != null) {
            // Each panel tile gets a shape built from the controller's context; tiles that do not
            // use icon tint get a null shape, and applyColors runs for every tile.
            for (BaseQsTile tileBase : qsPanelController.tiles.values()) {
                Context context = qsPanelController.context;

                TileShape qsShape = AppHelper.getQsShape(context);
                tileBase.animator = qsShape;
                QsTile tileView = tileBase.tile;
                if (tileView != null) {
                    // A hidden shape is passed as null, which clears the background and stops
                    // gradient updates on that tile. applyColors runs in both cases.
                    if (tileBase.useIconTint) {
                        tileView.setTileShape(qsShape);
                    } else {
                        tileView.setTileShape(null);
                    }
                }
                tileBase.applyColors();
            }
        }

        tileArea1.addView(getEnabledTile());
        tileArea2.addView(getDisabledTile());

        GradientsViewModel model = this.viewModel;
        if (model == null) AppHelper.throwUninitialized("viewModel");
        // Both observers are bound to this activity's lifecycle; the premium SKU goes to
        // GradientsCallback with index 0 and premium_discount with index 1.
        FlowLiveDataConversions.asLiveData(model.purchaseManager.observeSku("premium")).observe(this, new StateObserver(new GradientsCallback(this, 0)));

        GradientsViewModel model2 = this.viewModel;
        if (model2 == null) AppHelper.throwUninitialized("viewModel");
        FlowLiveDataConversions.asLiveData(model2.purchaseManager.observeSku("premium_discount")).observe(this, new StateObserver(new GradientsCallback(this, 1)));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the reset item from the reset menu resource; returning true shows the menu.
        getMenuInflater().inflate(R.menu.reset, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getClass();

        // Reset asks first: the dialog can be dismissed, Yes hands off to ResetClickListener with
        // this activity, and Cancel uses a listener that does nothing here.
        if (menuItem.getItemId() == R.id.reset) {
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            String text = getString(R.string.reset_dialog_text);
            AlertParams params = (AlertParams) dialogBuilder.params;
            params.message = text;
            params.cancelable = true;
            dialogBuilder.setPositiveButton(android.R.string.yes, new ResetClickListener(5, this));
            NoOpListener cancelListener = new NoOpListener(0);
            dialogBuilder.setNegativeButton(android.R.string.cancel, cancelListener);
            dialogBuilder.show();
            return true;
        }
        // Any other item goes to the default handling, such as the home button.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Unregistering here means preference changes made while the screen is paused no longer update
     * the previews or panel tiles.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) AppHelper.throwUninitialized("prefs");
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Registering here pairs with onPause, so the listener is active only while the activity is
     * resumed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) AppHelper.throwUninitialized("prefs");
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Keys are compared in this order; a key that matches none of them is ignored.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (AppHelper.safeEquals(key, getString(R.string.key_tile_gradients_enabled))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_qs_shape))) {
            // A shape change only reassigns shapes and re-runs applyColors on panel tiles; the
            // colors themselves are not reread.
            TileShape enabledShape = AppHelper.getQsShape(this);
            TileShape disabledShape = AppHelper.getQsShape(this);
            getEnabledTile().setTileShape(enabledShape);
            getDisabledTile().setTileShape(disabledShape);

            QsPanelController qsPanelController = QsPanelController.instance;
            if (qsPanelController != null) {
                for (BaseQsTile tileBase : qsPanelController.tiles.values()) {
                    Context context = qsPanelController.context;

                    TileShape qsShape = AppHelper.getQsShape(context);
                    tileBase.animator = qsShape;
                    QsTile tileView = tileBase.tile;
                    if (tileView != null) {
                        if (tileBase.useIconTint) {
                            tileView.setTileShape(qsShape);
                        } else {
                            tileView.setTileShape(null);
                        }
                    }
                    tileBase.applyColors();
                }
            }
        } else if (AppHelper.safeEquals(key, getString(R.string.key_qs_enabled_color))) {
            // Each remaining color, icon-color and gradient key re-runs the whole applyTileStyles
            // rather than updating just the value that changed.
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_qs_enabled_icon_color))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_qs_disabled_color))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_qs_disabled_icon_color))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_tile_enabled_gradient_color_start))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_tile_enabled_gradient_color_end))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_tile_enabled_gradient_direction))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_tile_disabled_gradient_color_start))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_tile_disabled_gradient_color_end))) {
            applyTileStyles();
        } else if (AppHelper.safeEquals(key, getString(R.string.key_tile_disabled_gradient_direction))) {
            applyTileStyles();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends the up button through the back-press dispatcher so it behaves like back, including
        // the slide-out handling; returning true marks it handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
