/*
 * Long-press listener that calls the slider's onLeftIconClick. kind is stored but not read here.
 */
package unnamed;

import android.view.View;

/**
 * A long press on a slider icon (kind 2) opens the slider's settings screen.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final BaseSliderView slider;

    public LongClickHandler(int kind, BaseSliderView slider) {
        this.kind = kind;
        this.slider = slider;
    }

    @Override
    public boolean onLongClick(View view) {
        slider.onLeftIconClick();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
