/*
 * On a click, asks the activity's purchase manager to start the billing flow for the product id
 * donate1, with the activity as host.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.DonateActivity;

/** Starts the purchase of donate1. */
public final class Donate1ClickListener implements View.OnClickListener {
    public final DonateActivity activity;

    public Donate1ClickListener(DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewModel.purchaseManager.launchBillingFlow(activity, "donate1");
    }
}
