/*
 * Starts the TileOptions activity on each click with an explicit intent built on the activity, so
 * no new-task flag is needed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.TileOptions;

/**
 * The "tile options" row of the customise tiles screen: opens TileOptions.
 */
public final class TileOptionsClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public TileOptionsClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TileOptions.class));
    }
}
