/*
 * Opens the app's store listing through AppHelper for the activity it was built with, whichever
 * view was tapped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Opens the app's listing in the Play Store.
 */
public final class PlayStoreClickListener implements View.OnClickListener {
    public final Activity activity;

    public PlayStoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.openStoreListing(activity);
    }
}
