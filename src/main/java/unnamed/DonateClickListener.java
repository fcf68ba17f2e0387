package unnamed;

import android.view.View;

import com.evrelix.miui.activity.DonateActivity;

public final class DonateClickListener implements View.OnClickListener {
    public final DonateActivity activity;

    public DonateClickListener(final DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final DonateActivity activity = this.activity;
        activity.billing.client.purchase(activity, "donate3");
    }
}
