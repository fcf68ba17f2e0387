/*
 * Saves one captured screenshot: start runs save on a new named thread, and save writes the PNG
 * and then posts the notification. pngBytes that are already encoded are written as they are;
 * otherwise the bitmap is compressed. The bitmap must be non-null either way, because it also
 * feeds the notification.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a screenshot as a PNG file in the app's Pictures/Screenshots folder, off the main
 * thread, and shows the screenshot notification with open, share and delete.
 */
public final class ScreenshotSaver implements Runnable {
    public final Context context;
    public final byte[] pngBytes;
    public final Bitmap bitmap;

    public ScreenshotSaver(Context context, byte[] pngBytes, Bitmap bitmap) {
        this.context = context;
        this.pngBytes = pngBytes;
        this.bitmap = bitmap;
    }

    public void start() {
        new Thread(this, "ScreenshotSaver").start();
    }

    @Override
    public void run() {
        save();
    }

    /**
     * The saved file, or null when there is no image or it could not be written.
     */
    public File save() {
        // A null bitmap returns before any file work, even when pngBytes are present.
        if (bitmap == null) {
            return null;
        }
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots");
        // The timestamp has one-second resolution and uses Locale.US, so its digits stay ASCII
        // whatever the user's language.
        String name = "Screenshot_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".png";
        File file = new File(folder, name);
        try {
            // mkdirs also creates any missing parent folders. A failure is turned into an
            // IOException, so it takes the same logged path that returns null.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Can't create " + folder);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (pngBytes != null) {
                    out.write(pngBytes);
                } else {
                    // The quality value of 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (IOException e) {
            ErrorLogger.logException(e);
            return null;
        }
        // The notification is posted only after the stream has closed successfully, so it never
        // points at a file that failed to write.
        NotificationSettingsHelper.Companion.showScreenshotNotification(context, file, bitmap);
        return file;
    }
}
