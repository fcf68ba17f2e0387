/*
 * Calls the static CustomiseTilesActivity.showToggleMethodDialog with the activity given at
 * construction; the clicked view is ignored, so the listener can be attached to any row.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * The "toggle method" row of the customise tiles screen: shows the toggle-method choice.
 */
public final class ToggleMethodClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public ToggleMethodClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomiseTilesActivity.showToggleMethodDialog(activity);
    }
}
