/*
 * Click listener that calls adjustValue with the negated step. It then reports getValue to the
 * AdjustClickListener, when one is set.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderLayout;

/**
 * The minus button of an AdvancedSliderLayout: moves the slider one step and reports the new
 * value to the row's AdjustClickListener.
 */
public final class MinusClickListener implements View.OnClickListener {
    public final AdvancedSliderLayout layout;

    public MinusClickListener(AdvancedSliderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.adjustValue(-layout.step);
        AdjustClickListener listener = layout.getAdjustClickListener();
        if (listener != null) {
            // The value is read after adjustValue has run, so the listener gets the result of this
            // click.
            listener.onAdjusted(layout.getValue());
        }
    }
}
