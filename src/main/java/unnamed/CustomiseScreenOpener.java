/*
 * A runnable that maps a destination number to an activity and a transition name. It then starts
 * that activity with a shared-element scene transition from the tapped row's view. The transition
 * name pairs the row view with the view of the same name on the new screen. Both sides must use
 * the same string for the element to animate.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.AdvancedActivity;
import com.evrelix.miui.activity.CustomiseHandleActivity;
import com.evrelix.miui.activity.CustomiseSlidersActivity;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.activity.NotificationsActivity;
import com.evrelix.miui.ui.tile.GradientsActivity;

/**
 * Opens a customise screen from its row of the main screen, the row's icon growing into it: 0 tile
 * style, 1 sliders, 2 handle, 3 notifications, anything else the extras.
 */
public final class CustomiseScreenOpener implements Runnable {

    public final MainActivity activity;
    public final View sharedView;
    public final int destination;

    /**
     * sharedView is the view whose image grows into the new screen; destination picks the screen.
     */
    public CustomiseScreenOpener(MainActivity activity, View sharedView, int destination) {
        this.activity = activity;
        this.sharedView = sharedView;
        this.destination = destination;
    }

    @Override
    public void run() {
        Class<?> screen;
        String transitionName;
        // Numbers outside 0..3, such as 7 or -1, fall to the default and open the extras screen.
        switch (destination) {
            case 0:
                screen = GradientsActivity.class;
                transitionName = "tile_style";
                break;
            case 1:
                screen = CustomiseSlidersActivity.class;
                transitionName = "cust_sliders";
                break;
            case 2:
                screen = CustomiseHandleActivity.class;
                transitionName = "cust_handle";
                break;
            case 3:
                screen = NotificationsActivity.class;
                transitionName = "notifications";
                break;
            default:
                screen = AdvancedActivity.class;
                transitionName = "extras";
        }
        // The options bundle carries the pairing of shared element and name; passing it to
        // startActivity is what starts the animated transition.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, transitionName);
        activity.startActivity(new Intent(activity, screen), options.toBundle());
    }
}
