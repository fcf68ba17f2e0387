/*
 * Starts GradientsActivity from the colour customisation screen when the row is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomiseColoursActivity;
import com.evrelix.miui.ui.tile.GradientsActivity;

/**
 * The "tile style" row of the colour screen: opens GradientsActivity.
 */
public final class GradientsClickListener implements View.OnClickListener {
    public final CustomiseColoursActivity activity;

    public GradientsClickListener(CustomiseColoursActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A plain explicit intent with no extras, so the new screen starts with no input from this
        // one.
        activity.startActivity(new Intent(activity, GradientsActivity.class));
    }
}
