/*
 * Forwards a click to AppHelper.openStoreListing, with the main activity as the context the store
 * page opens from.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.MainActivity;

/**
 * Opens the app's store page, where it can be reviewed.
 */
public final class ReviewClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ReviewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.openStoreListing(activity);
    }
}
