/*
 * Supplies the intro's closing slide: its layout and default background colour resource.
 */
package unnamed;

import com.evrelix.miui.R;

/**
 * Last slide of the intro: the app is ready.
 */
public final class FinalSlide extends AppIntroSlide {

    @Override
    public int getLayoutRes() {
        return R.layout.slide_final;
    }

    @Override
    public int getDefaultBackgroundColorRes() {
        return R.color.slide3Color;
    }
}
