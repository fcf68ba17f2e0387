/*
 * Builds the colour customisation screen: it gets a ColoursViewModel through a factory that wraps
 * the app's PurchaseManager, restores switch and panel-image state from private preferences, and
 * wires click listeners for custom colours, gradients, the panel image picker and each preset
 * theme tile. Premium ownership is read once into premiumState and also observed through two SKU
 * flows, and the same holder is handed to every theme tile listener. removePremiumOverlays strips
 * the premium pill from the tiles, and onActivityResult records a picked panel image, shows the
 * remove button and broadcasts the image Uri.
 */
package com.evrelix.miui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.evrelix.miui.Extension.TopActivityDialogView;
import com.evrelix.miui.Extension.overlay.CompactTextViewOverlay;
import com.evrelix.miui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.CheckedChangeListener;
import unnamed.ColoursViewModel;
import unnamed.PurchaseViewModelFactory;
import unnamed.ColourSaveClickListener;
import unnamed.CommonHelpers;
import unnamed.CompactTextBase;
import unnamed.CustomColoursClickListener;
import unnamed.GradientsClickListener;
import unnamed.ImagePickerClickListener;
import unnamed.PanelImageRunnable;
import unnamed.PremiumCheckTask;
import unnamed.PremiumDialog;
import unnamed.PremiumObserver;
import unnamed.PurchaseManager;
import unnamed.RemovePanelImageClickListener;
import unnamed.SdkLevelChecker;
import unnamed.SharedPrefsNames;
import unnamed.ValueHolder;

public class CustomiseColoursActivity extends BaseActivity {

    public static final int defaultValue;

    public ColoursViewModel viewModel;
    /**
     * Opened in MODE_PRIVATE under the name SharedPrefsNames gives for this activity; the navbar
     * switch and the panel image flag are both read and written through it.
     */
    public SharedPreferences preferences;

    public CompactTextViewOverlay setPanelImageOverlay;
    /**
     * Visible only when KEY_IS_USING_PANEL_IMAGE was true at creation, and shown again after a new
     * image is picked.
     */
    public CompactTextBase removePanelImageButton;

    public PremiumDialog premiumDialog;

    public View themeSelectedView = null;

    /** Whether premium is owned: the preset themes outside FREE_THEMES need it. */
    public final ValueHolder premiumState = new ValueHolder();
    /**
     * Holds grid positions, passed alongside each tile's index i; with 0 and 1 listed, the first
     * two tiles are the free ones.
     */
    public static final ArrayList<Integer> FREE_THEMES = new ArrayList<>(Arrays.asList(0, 1));

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, true);
        findViewById(android.R.id.content).setTransitionName("cust_colours");

        Application application = getApplication();
        int viewModelKey = defaultValue;
        PurchaseManager pm = SdkLevelChecker.getPurchaseManager(application);
        PurchaseViewModelFactory factory = new PurchaseViewModelFactory(pm, 0);
        ViewModelProvider bitmapCallback = new ViewModelProvider(this, factory);
        // An activity-scoped ViewModelProvider hands back the same ColoursViewModel across
        // configuration changes, so its purchaseManager outlives a rotation.
        ColoursViewModel provider = (ColoursViewModel) bitmapCallback.get(ColoursViewModel.class);
        viewModel = provider;

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        SharedPreferences sp = getSharedPreferences(SharedPrefsNames.getName(CustomiseColoursActivity.this), MODE_PRIVATE);
        preferences = sp;

        setContentView(R.layout.activity_customise_colors);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        themeSelectedView = LayoutInflater.from(this).inflate(R.layout.theme_selected, null);

        // onClick
        CompactTextBase customColours = findViewById(R.id.custom_colours_tv);
        customColours.setOnClickListener(new CustomColoursClickListener(this));

        CompactTextBase gradients = findViewById(R.id.gradients_tv);
        gradients.setOnClickListener(new GradientsClickListener(this));

        setPanelImageOverlay = (CompactTextViewOverlay) findViewById(R.id.set_panel_image);
        setPanelImageOverlay.setOnClickListener(new ImagePickerClickListener(this));

        MaterialSwitch colorNavbar = (MaterialSwitch) findViewById(R.id.color_navbar);
        // A missing key reads as true, so the switch starts on until false has been stored.
        colorNavbar.setChecked(preferences.getBoolean("KEY_COLOR_NAVBAR", true));
        colorNavbar.setOnCheckedChangeListener(new CheckedChangeListener(1, this));

        // A missing key reads as false, so the remove button stays hidden until an image has been
        // picked.
        boolean isUsingPanelImage = preferences.getBoolean("KEY_IS_USING_PANEL_IMAGE", false);

        removePanelImageButton = findViewById(R.id.remove_panel_image);
        removePanelImageButton.setOnClickListener(new RemovePanelImageClickListener(this));
        removePanelImageButton.setVisibility(isUsingPanelImage ? View.VISIBLE : View.GONE);

        premiumDialog = new PremiumDialog(this, (TopActivityDialogView) findViewById(R.id.top_dialog_premium));
        // distinctUntilChanged drops repeated equal values, so each PremiumObserver is told only
        // when its SKU's state changes; the two observers get 0 and 1 respectively.
        Transformations.distinctUntilChanged(FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium"))).observe(this, new PremiumObserver(this, 0));
        Transformations.distinctUntilChanged(FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium_discount"))).observe(this, new PremiumObserver(this, 1));
        Boolean isPremium = viewModel.purchaseManager.hasPremium();
        PremiumCheckTask task = new PremiumCheckTask(1);
        task.activityRef = new WeakReference<>(this);
        task.ownerRef = new WeakReference<>(this);
        task.premium = isPremium;
        // Boolean.TRUE.equals makes a null from hasPremium count as not owned.
        premiumState.value = Boolean.TRUE.equals(isPremium);

        // Preset themes: a tap stores the theme's colours and marks it selected.
        GridLayout themeGrid = findViewById(R.id.theme_grid);
        TypedArray themes = getResources().obtainTypedArray(R.array.preset_themes);
        // Tile i takes entry i of preset_themes, so that array needs at least as many entries as
        // the grid has children; each entry is itself an array of colours. Example: an entry
        // listing three colours yields a colours array of length 3, and an undefined slot reads as
        // 0.
        for (int i = 0; i < themeGrid.getChildCount(); i++) {
            TypedArray themeColours = getResources().obtainTypedArray(themes.getResourceId(i, 0));
            int[] colours = new int[themeColours.length()];
            for (int c = 0; c < colours.length; c++) colours[c] = themeColours.getColor(c, 0);
            // Recycled as soon as its colours are copied, so the listener only ever holds the
            // plain int array.
            themeColours.recycle();
            FrameLayout item = (FrameLayout) themeGrid.getChildAt(i);
            item.setOnClickListener(new ColourSaveClickListener(premiumState, FREE_THEMES, i, this, colours, item));
        }
        themes.recycle();
        // Started last, once every tile has its listener and premiumState holds its first value.
        task.execute(new String[0]);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Tiles with no premium_overlay_pill are skipped, so a second call finds nothing left to
     * remove.
     */
    public final void removePremiumOverlays() {
        GridLayout grid = findViewById(R.id.theme_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View itemView = grid.getChildAt(i);
            View overlay = itemView.findViewById(R.id.premium_overlay_pill);
            if (overlay != null) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 6 with RESULT_OK and non-null data is handled; a cancelled pick leaves
        // preferences and the remove button as they were.
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            Uri selectedFile = data.getData();

            if (selectedFile != null) {
                // The image work runs on AsyncTask's background executor, while the flag, button
                // and broadcast below happen at once without waiting for it.
                AsyncTask.execute(new PanelImageRunnable(this, selectedFile, 4, false));

                SharedPreferences sp = preferences;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("KEY_IS_USING_PANEL_IMAGE", true);
                editor.apply();

                removePanelImageButton.setVisibility(View.VISIBLE);

                Intent intent = new Intent();
                intent.setAction("com.example.miui.INTENT_PANEL_IMAGE");
                intent.putExtra("com.example.miui.EXTRA", selectedFile);
                sendBroadcast(intent);
            }
        }
    }
}
