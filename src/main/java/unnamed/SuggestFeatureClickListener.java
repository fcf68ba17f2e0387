/*
 * On click, builds the device details from the held activity and passes them with the localized
 * "suggest feature" string to AppHelper.sendFeedbackEmail; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

/**
 * Writes an e-mail to support suggesting a feature, with the device details.
 */
public final class SuggestFeatureClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SuggestFeatureClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.sendFeedbackEmail(activity, activity.getString(R.string.suggest_feature), AndroidHelpers.buildDeviceInfo(activity));
    }
}
