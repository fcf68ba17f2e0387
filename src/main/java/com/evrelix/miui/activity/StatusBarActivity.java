/*
 * Hosts the layout holding the fragment at R.id.fragment and passes every activity result on to
 * that fragment. The fragment is looked up once in onCreate and again in onActivityResult if that
 * first lookup found nothing; the cached field is shared by both methods. The toolbar's Up button
 * acts like a back press.
 */
package com.evrelix.miui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;
import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;

public class StatusBarActivity extends BaseActivity {

    public Fragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The transition setup and the "status_bar" transition name on the content view are both
        // applied before super.onCreate and setContentView run.
        CommonHelpers.setUpSharedElementTransitions(this, true);

        findViewById(android.R.id.content).setTransitionName("status_bar");
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_status_bar);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // This can be null if the fragment is not attached yet, so onActivityResult repeats the
        // lookup instead of relying on this value.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the cached fragment; if it is null, the lookup is repeated and its result is
        // stored back into the field for later calls.
        Fragment frag = fragment;
        if(frag == null) {
            frag = fragment =
                    getSupportFragmentManager().findFragmentById(R.id.fragment);
        }

        // If there is still no fragment, the result is dropped.
        if(frag == null) return;

        frag.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up is routed through the back-press dispatcher, so it behaves like the system back
        // action; returning true marks the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
