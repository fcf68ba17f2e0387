package com.evrelix.miui.activity;

import android.os.Bundle;

import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.ThemeHelper;
import unnamed.ThemeUtils;

public class AdvancedActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyWindowStyle(this, true);
        // This name must match the transition name of the launching view, or the shared-element
        // animation has nothing to pair with.
        findViewById(android.R.id.content).setTransitionName("extras");
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_advanced);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves exactly like Back.
        getOnBackPressedDispatcher().b();
        return true;
    }

}
