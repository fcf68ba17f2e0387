/*
 * Wires a notice view to the purchase screen. The constructor makes this object the view's click
 * listener, so building it is enough to handle the tap.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.PurchasePro;

/**
 * The premium notice at the top of a locked screen: tapping it opens the purchase screen. The
 * premium observers remove dialogView from its parent once premium is owned.
 */
public class PremiumDialog implements View.OnClickListener {
    public final Activity activity;
    public final View dialogView;

    public PremiumDialog(Activity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
        dialogView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The activity starts PurchasePro as its own context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, PurchasePro.class));
    }
}
