package com.evrelix.miui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.evrelix.miui.Fragment.AppIntro.SlideBatteryOptimisation;
import com.evrelix.miui.R;

import java.util.List;

import unnamed.FinalSlide;
import unnamed.GestureSlideFragment;
import unnamed.ResultHandler;
import unnamed.WelcomeSlide;

/**
 * First-run intro. It shows the welcome slide, then the Android 10+ slide and the battery slide
 * when needed, then the final slide.
 */
public class AppIntroActivity extends AppIntro2 {

    public GestureSlideFragment trackedSlide = null;

    @Override
    public final void onCreate(Bundle createState) {
        super.onCreate(createState);

        addSlide(new WelcomeSlide());

        boolean android10Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        if (android10Plus) {
            trackedSlide = new GestureSlideFragment();
            trackedSlide.introActivity = this;
            trackedSlide.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            addSlide(trackedSlide);
        }

        boolean requiresBatteryOptimizationDisabled =
                ResultHandler.needsBatteryOptimisation();
        if (requiresBatteryOptimizationDisabled) {
            SlideBatteryOptimisation battSlide = new SlideBatteryOptimisation();
            battSlide.host = this;
            addSlide(battSlide);
        }

        addSlide(new FinalSlide());

        // Skipping is only offered when no permission slide was added
        boolean hasPermissions = !android10Plus && !requiresBatteryOptimizationDisabled;
        setSkipButtonEnabled(hasPermissions);
        setButtonsEnabled(true);

        setVibrate(true);

        setColorTransitionsEnabled(true);
        setIndicatorColor(
                getColor(R.color.slideIndColorSel),
                getColor(R.color.slideIndColorUnsel));

        // Hides the status bar for the whole intro.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, so each one must filter by requestCode.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finishIntro();
    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        finishIntro();
    }

    /**
     * The next, slide-change and page-select callbacks all set initialized once the slide is
     * eligible. Whichever fires first marks it, and nothing here resets it. The slide's first
     * view marks it too, so these apply the default only where that view had no activity.
     */
    @Override
    public final void onNextPressed(Fragment currentFragment) {
        super.onNextPressed(currentFragment);
        if (trackedSlide != null && !trackedSlide.initialized && trackedSlide.applyDefaultHandle()) {
            trackedSlide.initialized = true;
        }
    }

    @Override
    public final void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        if (trackedSlide != null && !trackedSlide.initialized && trackedSlide.applyDefaultHandle()) {
            trackedSlide.initialized = true;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        if (trackedSlide != null && !trackedSlide.initialized && trackedSlide.applyDefaultHandle()) {
            trackedSlide.initialized = true;
        }
    }

    public final void finishIntro() {
        // Clearing this flag marks the intro as done. apply writes asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("is_first_time_user", false).apply();

        startActivity(new Intent(AppIntroActivity.this, MainActivity.class));
        // Finishing keeps Back from returning to the intro.
        finish();
    }

}
