package com.evrelix.miui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.evrelix.miui.Extension.TopActivityDialogView;
import com.evrelix.miui.Extension.overlay.ColorPreferenceCompatOverlay;
import com.evrelix.miui.Fragment.CustomiseColoursFragment;
import com.evrelix.miui.R;

import java.util.Map;

import unnamed.ConnectivityRegistry;
import unnamed.CustomColoursViewModel;
import unnamed.NoOpListener;
import unnamed.PremiumBanner;
import unnamed.PremiumObserver;
import unnamed.PurchaseManager;
import unnamed.ResetClickListener;
import unnamed.SdkLevelChecker;
import unnamed.ThemeHelper;
import unnamed.ThemedActivity;
import unnamed.ViewModelFactory;
import unnamed.dt;
import unnamed.jr0;
import unnamed.l4;
import unnamed.qx0;

/**
 * Colour customisation screen that watches two premium SKUs and can unlock its colour preferences.
 */
public class CustomColoursActivity extends ThemedActivity {

    public static final int DEFAULT_MODE = 0;

    public CustomiseColoursFragment coloursFragment;
    public CustomColoursViewModel viewModel;
    public PremiumBanner premiumBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyWindowStyle(this, false);

        PurchaseManager purchaseManager = SdkLevelChecker
                .getPurchaseManager(getApplication());
        viewModel = (CustomColoursViewModel) new qx0(this, new ViewModelFactory(purchaseManager))
                .l(CustomColoursViewModel.class);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_colors);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }

        // The layout fragment must be a CustomiseColoursFragment.
        coloursFragment = (CustomiseColoursFragment) getSupportFragmentManager().D(R.id.fragment);

        TopActivityDialogView banner = findViewById(R.id.top_dialog_premium);
        premiumBanner = new PremiumBanner(this, banner);

        // The regular and discount premium SKUs each get their own observer, told apart by the
        // second argument.
        dt.a(viewModel.purchaseManager.observeSku("premium"))
                .d(this, new PremiumObserver(this, 0));
        dt.a(viewModel.purchaseManager.observeSku("premium_discount"))
                .d(this, new PremiumObserver(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reset, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            jr0 builder = new jr0(this);
            l4 params = (l4) builder.k;
            params.f = getString(R.string.reset_dialog_text);
            params.m = true;
            // Reset runs only after the user confirms.
            builder.m(getString(android.R.string.yes),
                    new ResetClickListener(1, this));
            builder.j(getString(android.R.string.cancel),
                    new NoOpListener(3));
            builder.a().show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Unlocks every colour preference and removes the premium banner
    public final void resetColourOverlays() {
        CustomiseColoursFragment fragment = coloursFragment;
        // Map keys are string resource ids that resolve to preference keys. Preferences that are
        // not found are skipped.
        for (Object item : ConnectivityRegistry.getColourPrefMap().entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            ColorPreferenceCompatOverlay overlay = (ColorPreferenceCompatOverlay) fragment
                    .f(fragment.getString(((Number) entry.getKey()).intValue()));
            if (overlay != null) {
                overlay.setIsLocked(false);
            }
        }

        TopActivityDialogView bannerContainer = (TopActivityDialogView) premiumBanner.container;
        ViewGroup parent = (ViewGroup) bannerContainer.getParent();
        // A banner that was already removed has no parent, so repeated calls stop here.
        if (parent == null) {
            return;
        }
        parent.removeView(bannerContainer);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves exactly like Back.
        getOnBackPressedDispatcher().b();
        return true;
    }

}
