/*
 * Builds both parts from the activity at click time, the app_name string as subject and
 * AndroidHelpers' device text as body, and passes them to AppHelper.sendFeedbackEmail.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evrelix.miui.R;

/**
 * Opens a mail to support with the app's name as subject and the device information as text.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final Activity activity;

    public EmailClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.sendFeedbackEmail(activity, activity.getString(R.string.app_name), AndroidHelpers.buildDeviceInfo(activity));
    }
}
