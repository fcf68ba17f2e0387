/*
 * Each tap raises an AdvancedSliderLayout by its step and then, if a listener is set, reports the
 * slider's value to the layout's adjust listener.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderLayout;

/**
 * The plus button of an AdvancedSliderLayout: moves the slider one step and reports the new
 * value to the row's AdjustClickListener.
 */
public final class PlusClickListener implements View.OnClickListener {
    public final AdvancedSliderLayout layout;

    public PlusClickListener(AdvancedSliderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // The listener receives getValue() read after adjustValue has run, not the step that was
        // added.
        layout.adjustValue(layout.step);
        AdjustClickListener listener = layout.getAdjustClickListener();
        if (listener != null) {
            listener.onAdjusted(layout.getValue());
        }
    }
}
