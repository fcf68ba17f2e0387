/*
 * A runnable that branches on kind. Kind 5 only finishes the activity. Every other kind inflates a
 * radio list and builds a cancel-only dialog through DialogBuilder. The checked index is written
 * straight to WallpaperBackground, and the dialog closes on the first pick.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evrelix.miui.R;

/**
 * A step run for a screen, picked by kind: 5 closes the dialog screen once its tile dialog is
 * gone; 13 asks which background the panel shows behind it (none, a blurred capture, the
 * wallpaper) and applies the choice.
 */
public final class DelayedRefreshRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public DelayedRefreshRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Kind 5 stops here; every other kind goes on to the background dialog.
        if (kind == 5) {
            activity.finish();
            return;
        }
        WallpaperBackground background = WallpaperBackground.getInstance(activity);
        View view = View.inflate(activity, R.layout.radio_dialog_list, null);
        RadioGroup group = view.findViewById(R.id.radio_group);
        // The labels follow the radio order, so a child's index equals the background type value:
        // 0 none, 1 blur, 2 wallpaper.
        int[] labels = {R.string.background_type_none, R.string.background_type_blur, R.string.background_type_wallpaper};
        for (int i = 0; i < labels.length; i++) {
            ((RadioButton) group.getChildAt(i)).setText(labels[i]);
        }
        ((RadioButton) group.getChildAt(background.backgroundType)).setChecked(true);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.params.title = activity.getString(R.string.main_background_type);
        builder.params.view = view;
        builder.setNegativeButton(android.R.string.cancel, null);
        AppDialog dialog = builder.create();
        // The listener is set after create so it can dismiss the dialog; a pick applies at once,
        // with no confirm button.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // checkedId is a view id; it is turned back into the child index that
            // setBackgroundType expects.
            background.setBackgroundType(radioGroup.indexOfChild(radioGroup.findViewById(checkedId)));
            dialog.dismiss();
        });
        dialog.show();
    }
}
