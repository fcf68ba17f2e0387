/*
 * Runs one choice of the screen-capture dialog inside DialogActivity, picked by the option number.
 */
package unnamed;

import android.content.Context;
import android.media.projection.MediaProjectionManager;

import com.evrelix.miui.activity.DialogActivity;

/**
 * What a button of the screen-capture dialog does: 0 (screenshot) and 2 (blurred background) ask
 * for screen-capture consent, whose result comes back to DialogActivity under request code 11; 1
 * gives up; 3 turns the blurred background off. 1 and 3 close the activity.
 */
public final class ScreenCaptureOption implements Runnable {

    public final DialogActivity activity;
    public final int option;

    public ScreenCaptureOption(DialogActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void run() {
        switch (option) {
            case 0:
            case 2: {
                MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // Options 0 and 2 start the same system consent screen. The activity is not
                // finished here because it must stay open to receive the result.
                activity.startActivityForResult(manager.createScreenCaptureIntent(), 11);
                return;
            }
            case 3:
                // Background type 0 is stored before the activity finishes; any option other than
                // 0, 2 and 3 only finishes the activity.
                WallpaperBackground.getInstance(activity).setBackgroundType(0);
                activity.finish();
                return;
            default:
                activity.finish();
        }
    }
}
