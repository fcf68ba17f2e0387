/*
 * Click handler that plays the bubble-close animation on the layout held by a StateValue, with a
 * BubbleAnimationListener built from that same holder attached to it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

public final class NotificationBubbleCloseListener implements View.OnClickListener {
    public final StateValue holder;

    public NotificationBubbleCloseListener(StateValue holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Animation notificationBubbleClose = AnimationUtils.loadAnimation((MainActivity) holder.activity, R.anim.notification_bubble_close);
        ((ConstraintLayout) holder.layout).startAnimation(notificationBubbleClose);
        // Animation callbacks fire while the view draws, so attaching the listener after
        // startAnimation still reaches them.
        notificationBubbleClose.setAnimationListener(new BubbleAnimationListener(0, holder));
        notificationBubbleClose.start();
    }
}
