package com.evrelix.miui.activity;

import android.os.Bundle;

import com.evrelix.dropdowntipslist.DropDownList;
import com.evrelix.miui.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.ThemeHelper;
import unnamed.TipsProvider;

public class TipsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme goes on before super.onCreate and setContentView so the inflated layout uses
        // it.
        ThemeHelper.applyTheme(this, false);

        super.onCreate(savedInstanceState);

        ActivityHelper.setup(this);

        setContentView(R.layout.activity_tips);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }

        DropDownList dropDownList = findViewById(R.id.drop_down_list);
        // Items are set once when the activity is created. Nothing here refreshes them later.
        dropDownList.setItems(TipsProvider.getTips(this, 0L));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().b();
        return true;
    }

}
