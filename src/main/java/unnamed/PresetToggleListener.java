/*
 * Click handler that switches a panel between dialog types 0 and 1. It clears the root view, flips
 * the type, relabels the clicked button for the other mode, and adds the matching view: presets
 * when switching to 1, the picker when switching to 0.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.evrelix.miui.R;

public final class PresetToggleListener implements View.OnClickListener {
    public final SearchBarHost panel;

    public PresetToggleListener(SearchBarHost panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SearchBarHost panel = this.panel;
        // Cleared for every type, so a type other than 0 or 1 leaves the panel empty.
        panel.rootView.removeAllViews();
        int type = panel.dialogType;
        if (type != 0) {
            if (type == 1) {
                panel.dialogType = 0;
                Button button = (Button) view;
                int title = panel.presetsButtonText;
                // A zero resource id means no custom label was set, so the default string is used.
                button.setText(title == 0 ? R.string.cpv_presets : title);

                panel.rootView.addView(panel.createPickerView());
            }
            return;
        }
        panel.dialogType = 1;
        Button button = (Button) view;
        int title = panel.customButtonText;
        button.setText(title == 0 ? R.string.cpv_custom : title);

        panel.rootView.addView(panel.createPresetsView());
    }
}
