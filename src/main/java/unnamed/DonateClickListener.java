package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Starts the purchase of donate3 from the screen it is set on (the main screen's donate row and
 * DonateActivity's third donation).
 */
public final class DonateClickListener implements View.OnClickListener {
    public final Activity activity;

    public DonateClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Activity activity = this.activity;
        SdkLevelChecker.getPurchaseManager(activity.getApplication()).launchBillingFlow(activity, "donate3");
    }
}
