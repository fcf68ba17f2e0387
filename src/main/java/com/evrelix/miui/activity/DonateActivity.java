/*
 * Shows three donation options with their prices and click targets. A DonateViewModel built from
 * the application's purchase manager supplies the prices. Each price field is first filled from
 * formatPrice and then kept current by a LiveData observer for its product. A fourth observer
 * watches the billing stream of purchased products.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import com.evrelix.miui.R;

import kotlinx.coroutines.flow.FlowKt;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.DonateViewModel;
import unnamed.Donate1ClickListener;
import unnamed.Donate2ClickListener;
import unnamed.DonateClickListener;
import unnamed.PriceObserver;
import unnamed.PurchaseViewModelFactory;
import unnamed.SdkLevelChecker;
import unnamed.SharedPrefsNames;

public class DonateActivity extends BaseActivity {

    public TextView donate1Price, donate2Price, donate3Price;
    public DonateViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        CommonHelpers.setUpSharedElementTransitions(this, false);
        // ViewModelProvider keeps the same DonateViewModel across configuration changes, so the
        // factory's purchase manager is not rebuilt on rotation.
        viewModel = new ViewModelProvider(this, new PurchaseViewModelFactory(
                SdkLevelChecker.getPurchaseManager(getApplication()), 1
        )).get(DonateViewModel.class);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        getSharedPreferences(SharedPrefsNames.getPrefsName(this), MODE_PRIVATE);

        setContentView(R.layout.activity_donate);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        donate1Price = findViewById(R.id.donate1price);
        donate2Price = findViewById(R.id.donate2price);
        donate3Price = findViewById(R.id.donate3price);

        // These calls fill the fields right away, so they show text before the observers below
        // deliver their first value.
        donate1Price.setText(SdkLevelChecker.formatPrice("donate1", viewModel.purchaseManager));
        donate2Price.setText(SdkLevelChecker.formatPrice("donate2", viewModel.purchaseManager));
        donate3Price.setText(SdkLevelChecker.formatPrice("donate3", viewModel.purchaseManager));

        // PriceObserver indexes 0, 1 and 2 match donate1, donate2 and donate3. Index 3 is used for
        // the purchased-products stream at the end.
        viewModel.observeSku("donate1")
                .observe(this, new PriceObserver(this, 0));
        viewModel.observeSku("donate2")
                .observe(this, new PriceObserver(this, 1));
        viewModel.observeSku("donate3")
                .observe(this, new PriceObserver(this, 2));

        findViewById(R.id.donate1).setOnClickListener(new Donate1ClickListener(this));
        findViewById(R.id.donate2).setOnClickListener(new Donate2ClickListener(this));
        findViewById(R.id.donate3).setOnClickListener(new DonateClickListener(this));

        // The billing flow is exposed as a read-only shared flow and turned into LiveData that
        // stops delivering when this activity's lifecycle ends.
        FlowLiveDataConversions.asLiveData(FlowKt.asSharedFlow(viewModel.purchaseManager.billing.purchasedProducts))
                .observe(this, new PriceObserver(this, 3));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
