package com.evrelix.miui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.github.appintro.AppIntro2;
import com.evrelix.miui.Fragment.AppIntro.SlideBatteryOptimisation;
import com.evrelix.miui.R;

import java.util.List;

import unnamed.FinalSlide;
import unnamed.ResultHandler;
import unnamed.TrackedSlide;
import unnamed.WelcomeSlide;
import unnamed.ab0;

/**
 * First-run intro. It shows the welcome slide, then the Android 10+ slide and the battery slide
 * when needed, then the final slide.
 */
public class AppIntroActivity extends AppIntro2 {

    public TrackedSlide trackedSlide = null;

    @Override
    public final void onCreate(Bundle createState) {
        super.onCreate(createState);

        addSlide(new WelcomeSlide());

        boolean android10Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        if (android10Plus) {
            trackedSlide = new TrackedSlide();
            trackedSlide.host = this;
            trackedSlide.prefs = PreferenceManager.getDefaultSharedPreferences(this);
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
        for (ab0 fragment : (List<ab0>) getSupportFragmentManager().c.p()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onSkipPressed(ab0 currentFragment) {
        super.onSkipPressed(currentFragment);
        finishIntro();
    }

    @Override
    public final void onDonePressed(ab0 currentFragment) {
        finishIntro();
    }

    /**
     * The next, slide-change and page-select callbacks all set wasShown once the slide is
     * eligible. Whichever fires first marks it, and nothing here resets it.
     */
    @Override
    public final void onNextPressed(ab0 currentFragment) {
        super.onNextPressed(currentFragment);
        if (trackedSlide != null && !trackedSlide.wasShown && trackedSlide.isEligible()) {
            trackedSlide.wasShown = true;
        }
    }

    @Override
    public final void onSlideChanged(ab0 oldFragment, ab0 newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        if (trackedSlide != null && !trackedSlide.wasShown && trackedSlide.isEligible()) {
            trackedSlide.wasShown = true;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        if (trackedSlide != null && !trackedSlide.wasShown && trackedSlide.isEligible()) {
            trackedSlide.wasShown = true;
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
