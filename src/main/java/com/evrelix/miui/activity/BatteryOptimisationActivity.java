package com.evrelix.miui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evrelix.miui.Fragment.AppIntro.SlideBatteryOptimisation;
import com.evrelix.miui.R;

import unnamed.BaseActivity;

public class BatteryOptimisationActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_optimisation);
        // The fragment comes from the layout, so it exists only after setContentView. It must be a
        // SlideBatteryOptimisation.
        SlideBatteryOptimisation battFrag = ((SlideBatteryOptimisation) getSupportFragmentManager()
                .findFragmentById(R.id.battery_frag));
        battFrag.host = this;

        Window window = getWindow();
        // setStatusBarColor takes effect only when translucent status is cleared and system bar
        // backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.slide2Color));
    }

}
