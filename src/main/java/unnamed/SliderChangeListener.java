/*
 * Moves and the release both write to the shared ValueRef, but only the release saves.
 */
package unnamed;

import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderPreference;

/**
 * Listener of an AdvancedSliderPreference's slider: remembers the value while it is dragged and
 * stores it when the drag ends.
 */
public final class SliderChangeListener {
    public final AdvancedSliderPreference preference;
    public final ValueRef pendingValue;

    public SliderChangeListener(AdvancedSliderPreference preference, ValueRef pendingValue) {
        this.preference = preference;
        this.pendingValue = pendingValue;
    }

    public void onValueChanged(float value) {
        // Nothing is stored during a drag; the value is only remembered.
        pendingValue.value = value;
    }

    public void onStopTracking(float value) {
        // The pending value is set before saving, so it matches what was stored.
        pendingValue.value = value;
        preference.saveValue(value);
    }
}
