/*
 * Shows the system icons screen with a toolbar whose Up button acts as back. It extends
 * AppCompatActivity directly and does not enable edge-to-edge.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrelix.miui.R;

import unnamed.CommonHelpers;

public class SystemIconsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_icons);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends Up through the back dispatcher; returning true tells the framework the navigation
        // was handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
