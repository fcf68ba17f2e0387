/*
 * Custom colour settings screen. It gets a CustomColoursViewModel that holds a purchase manager,
 * finds the CustomiseColoursFragment from its layout and wraps the top banner in a PremiumBanner.
 * Two PremiumObserver instances watch the premium and premium_discount products. The reset item
 * asks for confirmation and passes a yes to ResetClickListener. resetColourOverlays unlocks each
 * colour preference in the fragment and removes the banner view from its parent.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.evrelix.miui.Extension.TopActivityDialogView;
import com.evrelix.miui.Extension.overlay.ColorPreferenceCompatOverlay;
import com.evrelix.miui.Fragment.CustomiseColoursFragment;
import com.evrelix.miui.R;

import java.util.Map;

import unnamed.CommonHelpers;
import unnamed.AlertParams;
import unnamed.ColourSettings;
import unnamed.PurchaseViewModelFactory;
import unnamed.CustomColoursViewModel;
import unnamed.DialogBuilder;
import unnamed.NoOpListener;
import unnamed.PremiumBanner;
import unnamed.PremiumObserver;
import unnamed.PurchaseManager;
import unnamed.ResetClickListener;
import unnamed.SdkLevelChecker;
import unnamed.BaseActivity;

public class CustomColoursActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    public CustomiseColoursFragment coloursFragment;
    public CustomColoursViewModel viewModel;
    public PremiumBanner premiumBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);

        PurchaseManager purchaseManager = SdkLevelChecker
                .getPurchaseManager(getApplication());
        // ViewModelProvider keeps one view model per activity across configuration changes, so the
        // factory builds it only the first time.
        viewModel = (CustomColoursViewModel) new ViewModelProvider(this, new PurchaseViewModelFactory(purchaseManager, 1))
                .get(CustomColoursViewModel.class);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_colors);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The layout has to declare the fragment with id fragment; resetColourOverlays depends on
        // this reference.
        coloursFragment = (CustomiseColoursFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        TopActivityDialogView banner = findViewById(R.id.top_dialog_premium);
        // resetColourOverlays later reads this banner's container to remove it.
        premiumBanner = new PremiumBanner(this, banner);

        // Each product flow becomes LiveData tied to this activity's lifecycle, so updates arrive
        // only while it is started. The int tells the two observers apart: 0 for premium and 1 for
        // premium_discount.
        FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium"))
                .observe(this, new PremiumObserver(this, 0));
        FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium_discount"))
                .observe(this, new PremiumObserver(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reset, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            DialogBuilder builder = new DialogBuilder(this);
            AlertParams params = builder.params;
            params.message = getString(R.string.reset_dialog_text);
            params.cancelable = true;
            builder.setPositiveButton(getString(android.R.string.yes),
                    new ResetClickListener(1, this));
            builder.setNegativeButton(getString(android.R.string.cancel),
                    new NoOpListener(3));
            builder.create().show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Unlocks every colour preference and removes the premium banner
    public final void resetColourOverlays() {
        CustomiseColoursFragment fragment = coloursFragment;
        // Map keys are read as string resource ids and turned into preference keys through
        // getString. Values are not used, and any key with no matching preference is skipped.
        for (Object item : ColourSettings.getColourKeys().entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            ColorPreferenceCompatOverlay overlay = (ColorPreferenceCompatOverlay) fragment
                    .findPreference(fragment.getString(((Number) entry.getKey()).intValue()));
            if (overlay != null) {
                overlay.setIsLocked(false);
            }
        }

        TopActivityDialogView bannerContainer = (TopActivityDialogView) premiumBanner.container;
        ViewGroup parent = (ViewGroup) bannerContainer.getParent();
        // A banner with no parent, for example one already removed by an earlier call, is left
        // alone.
        if (parent == null) {
            return;
        }
        parent.removeView(bannerContainer);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up acts as back and returns to the previous screen.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
