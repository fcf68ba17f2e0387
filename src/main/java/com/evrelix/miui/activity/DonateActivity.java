package com.evrelix.miui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evrelix.miui.R;

import kotlinx.coroutines.flow.FlowKt;

import unnamed.BaseActivity;
import unnamed.DonateViewModel;
import unnamed.Donate1ClickListener;
import unnamed.Donate2ClickListener;
import unnamed.Donate3ClickListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.MathUtils;
import unnamed.PriceObserver;
import unnamed.PurchaseViewModelFactory;
import unnamed.SdkLevelChecker;
import unnamed.SharedPrefsNames;
import unnamed.ThemeUtils;
import unnamed.ViewModelProvider;

public class DonateActivity extends BaseActivity {

    public TextView donate1Price, donate2Price, donate3Price;
    public DonateViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        ThemeUtils.setupEdgeToEdge(this, false);
        viewModel = new ViewModelProvider(this, new PurchaseViewModelFactory(
                SdkLevelChecker.getPurchaseManager(getApplication()), 1
        )).get(DonateViewModel.class);
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(this);

        getSharedPreferences(SharedPrefsNames.getPrefsName(this), MODE_PRIVATE);

        setContentView(R.layout.activity_donate);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }

        donate1Price = findViewById(R.id.donate1price);
        donate2Price = findViewById(R.id.donate2price);
        donate3Price = findViewById(R.id.donate3price);

        donate1Price.setText(SdkLevelChecker.formatPrice("donate1", viewModel.purchaseManager));
        donate2Price.setText(SdkLevelChecker.formatPrice("donate2", viewModel.purchaseManager));
        donate3Price.setText(SdkLevelChecker.formatPrice("donate3", viewModel.purchaseManager));

        viewModel.observeSku("donate1")
                .observe(this, new PriceObserver(this, 0));
        viewModel.observeSku("donate2")
                .observe(this, new PriceObserver(this, 1));
        viewModel.observeSku("donate3")
                .observe(this, new PriceObserver(this, 2));

        findViewById(R.id.donate1).setOnClickListener(new Donate1ClickListener(this));
        findViewById(R.id.donate2).setOnClickListener(new Donate2ClickListener(this));
        findViewById(R.id.donate3).setOnClickListener(new Donate3ClickListener(this));

        MathUtils.asLiveData(FlowKt.asSharedFlow(viewModel.purchaseManager.billing.purchaseFlow))
                .observe(this, new PriceObserver(this, 3));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().b();
        return true;
    }
}
