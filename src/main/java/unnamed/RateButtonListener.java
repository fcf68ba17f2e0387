/*
 * Ignores which button index the dialog reports; every click opens the store listing through
 * AppHelper.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.activity.MainActivity;

/**
 * The rate button of a dialog: opens the app's store page.
 */
public final class RateButtonListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public RateButtonListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.openStoreListing(activity);
    }
}
