/*
 * Finishes DialogActivity when its screen-capture dialog is cancelled, for example by back or an
 * outside touch, so the activity does not stay open without its dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrelix.miui.activity.DialogActivity;

/**
 * A cancelled screen-capture dialog closes DialogActivity.
 */
public final class ScreenCaptureCancelListener implements DialogInterface.OnCancelListener {

    public final DialogActivity activity;
    public final int kind;

    public ScreenCaptureCancelListener(DialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
