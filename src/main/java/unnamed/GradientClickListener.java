/*
 * Passes the tapped chip's gradient to whatever selection callback the preference holds at the
 * moment of the tap.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.Extension.preference.scrollingselector.ScrollingSelectorPreference;

/**
 * A gradient chip of a ScrollingSelectorPreference: a tap hands its gradient to the preference's
 * selection callback.
 */
public final class GradientClickListener implements View.OnClickListener {
    public final ScrollingSelectorPreference preference;
    public final GradientColors gradient;

    public GradientClickListener(ScrollingSelectorPreference preference, GradientColors gradient) {
        this.preference = preference;
        this.gradient = gradient;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time rather than stored, so a callback set after the chip
        // was built still receives the tap.
        SelectionCallback callback = preference.selectionCallback;
        // With no callback set, the tap does nothing.
        if (callback != null) {
            callback.applyGradientColors(gradient);
        }
    }
}
