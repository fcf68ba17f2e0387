/*
 * Handles the bug-report click by passing the report_bug string and the device details built by
 * AndroidHelpers to AppHelper.sendFeedbackEmail, with the main activity as context.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

/**
 * Writes an e-mail to support reporting a bug, with the device details.
 */
public final class ReportBugClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ReportBugClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.sendFeedbackEmail(activity, activity.getString(R.string.report_bug), AndroidHelpers.buildDeviceInfo(activity));
    }
}
