package com.evrelix.miui.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.EdgeToEdgeStyle;
import unnamed.EmailClickListener;
import unnamed.LicenseConfig;
import unnamed.PlayStoreClickListener;

public class LicenseActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        LicenseConfig config = LicenseConfig.defaultConfig;
        EdgeToEdgeStyle statusBarStyle = new EdgeToEdgeStyle(Color.TRANSPARENT, Color.TRANSPARENT, 1, config);
        EdgeToEdgeStyle navigationBarStyle = new EdgeToEdgeStyle(Color.TRANSPARENT, Color.TRANSPARENT, 1, config);
        EdgeToEdgeHelper.applyStyle(this, statusBarStyle, navigationBarStyle);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license);

        findViewById(R.id.play_store).setOnClickListener(new PlayStoreClickListener(this));
        findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));
    }
}
