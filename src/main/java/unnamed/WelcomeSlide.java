/*
 * AppIntroSlide that supplies only two resource ids, the slide layout and its default background
 * colour; everything else comes from the base class.
 */
package unnamed;

import com.evrelix.miui.R;

/**
 * First slide of the intro: what the app does.
 */
public final class WelcomeSlide extends AppIntroSlide {

    @Override
    public int getLayoutRes() {
        return R.layout.slide_welcome;
    }

    @Override
    public int getDefaultBackgroundColorRes() {
        return R.color.slide1Color;
    }
}
