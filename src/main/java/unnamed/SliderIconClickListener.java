/*
 * Passes no information with the tap; what the tap does is up to the slider's onStart.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a slider icon: automatic brightness on or off, or a stream muted or brought back.
 */
public final class SliderIconClickListener implements View.OnClickListener {
    public final BaseSliderView slider;

    public SliderIconClickListener(BaseSliderView slider) {
        this.slider = slider;
    }

    @Override
    public void onClick(View view) {
        slider.onStart();
    }
}
