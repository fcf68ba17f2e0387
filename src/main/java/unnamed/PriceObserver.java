/*
 * Feeds the donate screen from billing observables. Kinds 0 to 2 receive a price string and set it
 * on the matching price view. Any other kind receives the list of purchased SKUs and checks it for
 * donations.
 */
package unnamed;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.DonateActivity;

import java.util.List;

/**
 * Kinds 0 to 2 show the price of donate1 to donate3; kind 3 thanks the user for each donation
 * that went through.
 */
public final class PriceObserver implements Observer<Object> {
    public final DonateActivity activity;
    public final int kind;

    public PriceObserver(DonateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // A null price clears the view's text.
                activity.donate1Price.setText((String) value);
                return;
            case 1:
                activity.donate2Price.setText((String) value);
                return;
            case 2:
                activity.donate3Price.setText((String) value);
                return;
            default:
                // Premium purchases come through the same flow; only donations are thanked here.
                for (Object sku : (List<?>) value) {
                    if (PurchaseManager.Companion.getDonateSkus().contains(sku)) {
                        Toast.makeText(activity, R.string.donation_thanks, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
        }
    }
}
