/*
 * Opens the address in the privacy_policy_url string resource through SdkLevelChecker.openUrl. The
 * string is read at click time, so it follows the current locale.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

/**
 * Opens the app's privacy policy.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PrivacyPolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SdkLevelChecker.openUrl(activity, activity.getString(R.string.privacy_policy_url));
    }
}
