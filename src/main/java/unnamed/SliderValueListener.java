/*
 * Runs on every value change, whether it comes from a drag or from code.
 */
package unnamed;

import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderLayout;
import com.google.android.material.slider.Slider;

/**
 * Keeps the value text of an AdvancedSliderLayout in step with its slider and passes moves made by
 * the user on to the row's SliderChangeListener.
 */
public final class SliderValueListener implements Slider.OnChangeListener {
    public final AdvancedSliderLayout layout;

    public SliderValueListener(AdvancedSliderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // The text follows even changes made from code.
        layout.updateValueText();
        SliderChangeListener listener = layout.getSliderChangeListener();
        // Only moves made by the user become pending, so setting the value from code never marks
        // it as changed.
        if (fromUser && listener != null) {
            listener.onValueChanged(value);
        }
    }
}
