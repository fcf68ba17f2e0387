/*
 * The answer is fixed when the listener is built, so one instance is made per button and the
 * dialog's which argument is not consulted.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

/**
 * The answers to "Enjoying the app?": 0 (yes) opens the store page to rate it, 1 (no) writes to
 * support. Either way the question is not asked again.
 */
public final class RateDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int answer;

    public RateDialogListener(MainActivity activity, int answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // resetInstallTime runs first, for both answers, before the user is sent to the store or
        // the mail app.
        activity.resetInstallTime();
        if (answer == 0) {
            AppHelper.openStoreListing(activity);
        } else {
            AppHelper.sendFeedbackEmail(activity, activity.getString(R.string.feedback), AndroidHelpers.buildDeviceInfo(activity));
        }
    }
}
