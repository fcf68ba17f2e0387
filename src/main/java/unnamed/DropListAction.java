/*
 * One listener class serves several tip buttons, and kind picks the target; kinds 0, 1 and 3 start
 * an activity of this app from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.activity.BatteryOptimisationActivity;
import com.evrelix.miui.activity.CustomiseHandleActivity;
import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * Button action of a tip: 0 opens the battery optimisation screen, 1 the handle settings, 2 the
 * system quick settings, 3 the tile settings with the toggle method dialog.
 */
public final class DropListAction implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public DropListAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, BatteryOptimisationActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, CustomiseHandleActivity.class));
                return;
            case 2:
                // Quick settings open only through the running accessibility service; when its
                // static instance is null, the press does nothing.
                if (MyAccessibilityService.instance != null) {
                    // GLOBAL_ACTION_QUICK_SETTINGS
                    MyAccessibilityService.instance.performGlobalAction(5);
                }
                return;
            // Every kind other than 0 to 2 ends up here; the boolean extra asks the tiles screen
            // to open its toggle method dialog on arrival.
            default:
                activity.startActivity(new Intent(activity, CustomiseTilesActivity.class)
                        .putExtra("show_toggle_method_dialog", true));
        }
    }
}
