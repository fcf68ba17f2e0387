/*
 * Clears the panel-image flag, deletes the stored image file if a path is known, hides the clicked
 * button and broadcasts INTENT_PANEL_IMAGE. The flag is written before the broadcast, so a
 * receiver in this process that reads the preferences already sees false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomiseColoursActivity;

import java.io.File;

/**
 * The "remove panel image" button of the colour screen: the panel stops using its image (the flag
 * is cleared, the stored file deleted) and is told by INTENT_PANEL_IMAGE without an image.
 */
public final class RemovePanelImageClickListener implements View.OnClickListener {
    public final CustomiseColoursActivity activity;

    public RemovePanelImageClickListener(CustomiseColoursActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The path is read before anything changes. It names a directory, and the image inside it
        // is always named panel_image.jpg.
        String imagePath = activity.preferences.getString("KEY_PANEL_IMAGE_PATH", null);
        activity.preferences.edit().putBoolean("KEY_IS_USING_PANEL_IMAGE", false).apply();
        if (imagePath != null) {
            // The boolean returned by delete() is not checked, so a file that is already gone
            // causes no error.
            new File(imagePath, "panel_image.jpg").delete();
        }
        // The button hides itself, since no image is left to remove.
        view.setVisibility(View.GONE);
        activity.sendBroadcast(new Intent("com.example.miui.INTENT_PANEL_IMAGE"));
    }
}
