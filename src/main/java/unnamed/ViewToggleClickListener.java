/*
 * On any click, hides the purchase activity's initial view and shows its revealed view; which view
 * was clicked is ignored.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.PurchasePro;

public final class ViewToggleClickListener implements View.OnClickListener {

    public final PurchasePro purchaseActivity;

    public ViewToggleClickListener(PurchasePro activity) {
        purchaseActivity = activity;
    }

    @Override public void onClick(View v) {
        purchaseActivity.initialView.setVisibility(View.GONE);
        purchaseActivity.revealedView.setVisibility(View.VISIBLE);
    }
}
