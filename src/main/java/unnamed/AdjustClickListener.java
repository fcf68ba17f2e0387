/*
 * Records a slider value set by the preference's minus or plus button in the shared ValueRef, then
 * saves it on the preference.
 */
package unnamed;

import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderPreference;

/**
 * Stores the value an AdvancedSliderPreference's minus or plus button moved its slider to.
 */
public final class AdjustClickListener {
    /**
     * A shared holder whose value is overwritten on every adjustment.
     */
    public final ValueRef pendingValue;
    public final AdvancedSliderPreference preference;

    public AdjustClickListener(ValueRef pendingValue, AdvancedSliderPreference preference) {
        this.pendingValue = pendingValue;
        this.preference = preference;
    }

    public void onAdjusted(float value) {
        pendingValue.value = value;
        preference.saveValue(value);
    }
}
