/*
 * The activity's serviceEnabled flag picks the branch: when on, the service is disabled and the
 * button is redrawn at once with both flags false; when off, the activity's permission check
 * decides.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.MainActivity;

/**
 * The Enable/Stop button: stops a running panel service, or starts it once its permissions are
 * given.
 */
public final class EnableButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public EnableButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.serviceEnabled) {
            ErrorLogger.disableService(activity);
            activity.updateEnableButton(false, false);
        } else {
            activity.checkPermissionsAndEnable();
        }
    }
}
