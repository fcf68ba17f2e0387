package com.evrelix.miui.activity;

import android.os.Bundle;

import com.evrelix.miui.R;

import unnamed.ThemeHelper;
import unnamed.m3;

public class SystemIconsActivity extends m3 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        ThemeHelper.applyTheme(this, false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_icons);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().b();
        // Returning true marks the up navigation as handled.
        return true;
    }

}
