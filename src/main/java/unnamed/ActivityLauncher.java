/*
 * Runnable that opens one of four screens from the main activity with a shared-element scene
 * transition, animating the given view into the new screen. The destination code picks both the
 * target activity and the transition name: 0 opens tiles, 1 colours, 2 layout, and any other value
 * the status bar screen.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomiseColoursActivity;
import com.evrelix.miui.activity.CustomiseLayoutActivity;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.activity.StatusBarActivity;

public final class ActivityLauncher implements Runnable {

    public final MainActivity activity;
    public final View sharedView;
    public final int destination;
    public ActivityLauncher(MainActivity mainActivity, View view, int i) {
        this.destination = i;
        this.activity = mainActivity;
        this.sharedView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.destination;
        View view = this.sharedView;
        MainActivity mainActivity = this.activity;
        // Any value outside 0 to 2, including negatives, falls to the status bar screen.
        switch (i) {
            case 0: {
                // The shared view is paired by this name with the element that has the same
                // transition name in the started screen, so the two must match for the animation
                // to run.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mainActivity, view, "cust_tiles");
                mainActivity.startActivity(new Intent(mainActivity, CustomiseTilesActivity.class), options.toBundle());
                return;
            }
            case 1: {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mainActivity, view, "cust_colours");
                mainActivity.startActivity(new Intent(mainActivity, CustomiseColoursActivity.class), options.toBundle());
                return;
            }
            case 2: {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mainActivity, view, "cust_layout");
                mainActivity.startActivity(new Intent(mainActivity, CustomiseLayoutActivity.class), options.toBundle());
                return;
            }
            default: {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mainActivity, view, "status_bar");
                mainActivity.startActivity(new Intent(mainActivity, StatusBarActivity.class), options.toBundle());
                return;
            }
        }
    }
}
