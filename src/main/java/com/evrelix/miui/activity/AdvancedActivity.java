/*
 * Screen that shows activity_advanced under a toolbar with an up arrow and takes part in a
 * shared-element transition named "extras"; up navigation is handled as back.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;

public class AdvancedActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Transition setup and the name come before super.onCreate and setContentView; the name
        // has to match the shared view on the screen that opens this one.
        CommonHelpers.setUpSharedElementTransitions(this, true);
        findViewById(android.R.id.content).setTransitionName("extras");
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_advanced);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up acts as back and returns to the previous screen.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
