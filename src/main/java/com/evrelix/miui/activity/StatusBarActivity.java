package com.evrelix.miui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evrelix.miui.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.ThemeHelper;
import unnamed.ab0;

public class StatusBarActivity extends BaseActivity {

    public ab0 fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        ThemeHelper.applyTheme(this, true);

        // Tags the root content view with the transition name "status_bar" so a shared-element
        // transition using that name can match it.
        findViewById(android.R.id.content).setTransitionName("status_bar");
        super.onCreate(savedInstanceState);

        ActivityHelper.setup(this);

        setContentView(R.layout.activity_status_bar);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }

        fragment = getSupportFragmentManager().D(R.id.fragment);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The field may still be null if the lookup in onCreate found no fragment, so it is looked
        // up again and cached; results are dropped if there is still none.
        ab0 frag = fragment;
        if(frag == null) {
            frag = fragment =
                    getSupportFragmentManager().D(R.id.fragment);
        }

        if(frag == null) return;

        frag.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().b();
        // Returning true marks the up navigation as handled.
        return true;
    }

}
