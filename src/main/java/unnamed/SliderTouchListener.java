/*
 * Only the release matters; touch start is ignored.
 */
package unnamed;

import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderLayout;
import com.google.android.material.slider.Slider;

/**
 * Hands the slider's value to the row's SliderChangeListener when the user lets go of the slider.
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    public final AdvancedSliderLayout layout;

    public SliderTouchListener(AdvancedSliderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        // Looked up at each release, so a listener set on the layout later is used.
        SliderChangeListener listener = layout.getSliderChangeListener();
        // Without a listener, the release is ignored and nothing is saved.
        if (listener != null) {
            listener.onStopTracking(slider.getValue());
        }
    }
}
