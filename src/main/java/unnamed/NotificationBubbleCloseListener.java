package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

public final class NotificationBubbleCloseListener implements View.OnClickListener {
    public final LoaderHolder holder;

    public NotificationBubbleCloseListener(LoaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Animation notificationBubbleClose = AnimationUtils.loadAnimation((MainActivity) holder.l, R.anim.notification_bubble_close);
        ((ConstraintLayout) holder.o).startAnimation(notificationBubbleClose);
        notificationBubbleClose.setAnimationListener(new mi0(0, holder));
        notificationBubbleClose.start();
    }
}
