/*
 * On click, opens the PurchasePro screen from the owner's activity, then plays the bubble-close
 * animation on the owner's layout. The end of that animation is handed to a
 * BubbleAnimationListener of kind 0 that shares the same owner.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.activity.PurchasePro;

public final class BubbleCloseClickListener implements View.OnClickListener {
    public final StateValue owner;

    public BubbleCloseClickListener(StateValue owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // owner.activity must be a MainActivity and owner.layout a ConstraintLayout, or these
        // casts throw ClassCastException.
        MainActivity mainActivity = (MainActivity) owner.activity;
        AppHelper.launchActivityFromIntent(
                mainActivity,
                new Intent(mainActivity, PurchasePro.class)
        );

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(
                mainActivity, R.anim.notification_bubble_close
        );
        ((ConstraintLayout) owner.layout).startAnimation(fadeOutAnimation);

        fadeOutAnimation.setAnimationListener(new BubbleAnimationListener(0, owner));
        fadeOutAnimation.start();
    }
}
