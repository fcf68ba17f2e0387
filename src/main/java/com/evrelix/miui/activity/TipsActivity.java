/*
 * Shows the tips screen: an edge-to-edge layout with a toolbar and a DropDownList. The list is
 * initialised with the app's default SharedPreferences and 0L; Up acts like back.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.EdgeToEdge;
import com.evrelix.miui.DropDownList.DropDownList;
import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;

public class TipsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_tips);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        DropDownList dropDownList = findViewById(R.id.drop_down_list);
        // Uses the default preferences file from PreferenceManager, not the file named by
        // SharedPrefsNames that the tile options read.
        dropDownList.init(PreferenceManager.getDefaultSharedPreferences(this), 0L);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routes Up through the back dispatcher; returning true marks the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
