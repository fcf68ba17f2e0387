/*
 * Decodes the image behind the uri, overwrites any earlier copy in the files folder, and only
 * after the write succeeds records that folder in the activity's preferences. A failed decode,
 * read or write leaves the stored path as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evrelix.miui.activity.CustomiseColoursActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the picked image into the app's files as panel_image.jpg, where the panel loads it from
 * (KEY_PANEL_IMAGE_PATH names the folder). The image is decoded at 1/sampleSize of its size;
 * asPng keeps it lossless instead of JPEG.
 */
public final class PanelImageRunnable implements Runnable {
    public final CustomiseColoursActivity activity;
    public final Uri uri;
    public final int sampleSize;
    public final boolean asPng;

    public PanelImageRunnable(CustomiseColoursActivity activity, Uri uri, int sampleSize, boolean asPng) {
        this.activity = activity;
        this.uri = uri;
        this.sampleSize = sampleSize;
        this.asPng = asPng;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, sampleSize 4 decodes a 4000x3000 image at about 1000x750.
        options.inSampleSize = sampleSize;
        File folder = activity.getFilesDir();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data that is not an image; the error is logged, and
            // nothing is written or stored.
            if (bitmap == null) {
                ErrorLogger.log(new IOException("The picked image could not be decoded: " + uri));
                return;
            }
            // The name stays panel_image.jpg even for PNG output, since the panel looks up that
            // fixed name.
            try (OutputStream out = new FileOutputStream(new File(folder, "panel_image.jpg"))) {
                // The quality of 90 applies to JPEG; PNG is lossless and ignores it.
                bitmap.compress(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the folder is stored; the reader appends the file name.
            activity.preferences.edit().putString("KEY_PANEL_IMAGE_PATH", folder.getAbsolutePath()).apply();
        } catch (IOException | SecurityException e) {
            ErrorLogger.log(e);
        }
    }
}
