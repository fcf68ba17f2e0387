/*
 * Click handler that asks the platform for an image through a chooser, started from the activity
 * it was constructed with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomiseColoursActivity;

public final class ImagePickerClickListener implements View.OnClickListener {
    public final CustomiseColoursActivity activity;

    public ImagePickerClickListener(CustomiseColoursActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View viewField) {
        CustomiseColoursActivity this_ = this.activity;
        int i = CustomiseColoursActivity.defaultValue;

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 6 is what the activity's result handling must match to receive the picked
        // image.
        this_.startActivityForResult(Intent.createChooser(
                intent, "Select Picture"), 6);
    }
}
