/*
 * Captures one screen frame through an ImageReader and hands it to a ScreenshotService. The
 * constructor sizes the reader to the real display size times a scale factor and registers this
 * listener on the given handler. When a frame arrives, its first plane is copied into a bitmap,
 * cropped to the reader size, optionally PNG-encoded, and stored on the service, which then
 * broadcasts that the screenshot is ready. On delivery and on the failure paths that have a
 * callback, complete is called on the ScreenCaptureHelper in the callback's second slot.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evrelix.miui.service.ScreenshotService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ScreenshotImageListener implements ImageReader.OnImageAvailableListener {
    /**
     * Only its length is read: a non-empty array selects the path that also PNG-encodes the frame.
     */
    public final int[] outLocation;
    public final int width;
    public final int height;

    /**
     * first holds the ScreenshotService and second the ScreenCaptureHelper; it is set to null
     * after a frame is delivered.
     */
    public ObjectHolder callback;
    public final ImageReader imageReader;
    /**
     * Holds the padded bitmap, which is recycled right after cropping and must not be used
     * afterwards.
     */
    public Bitmap bitmap;

    public ScreenshotImageListener(WindowManager windowManager, Handler handler, ObjectHolder callback, float screenshotScale, int[] outLocation, Context context) {
        this.callback = callback;
        this.outLocation = outLocation;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // The cast truncates; for example, scale 0.5 on a 1080x2400 display gives a 540x1200
        // reader.
        this.width = (int)(screenshotScale * ((float)displayMetrics.widthPixels));
        this.height = (int)(screenshotScale * ((float)displayMetrics.heightPixels));
        // The reader holds at most one image at a time, and this listener receives its frames on
        // the given handler.
        ImageReader imageReader = ImageReader.newInstance(this.width, this.height, 1, 1);
        this.imageReader = imageReader;
        imageReader.setOnImageAvailableListener(this, handler);
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image image;
        try {
            image = imageReader.acquireNextImage();
        }
        catch (UnsupportedOperationException unsupportedOperationException) {
            // On this failure the reader is closed and the helper is still completed.
            imageReader.close();
            ObjectHolder holder = this.callback;
            holder.getClass();
            ((ScreenCaptureHelper) holder.second).complete();
            ErrorLogger.logException(unsupportedOperationException);
            return;
        }
        if (this.callback == null) {
            if (image != null) {
                image.close();
            }
            imageReader.close();
            ErrorLogger.logException(new Exception("callback null"));
            return;
        }
        // A null image, which means no new frame was available, falls through and does nothing.
        if (image != null) {
            Image.Plane[] planeArray = image.getPlanes();
            if (planeArray[0].getBuffer() == null) {
                imageReader.close();
                image.close();
                ObjectHolder holder = this.callback;
                holder.getClass();
                ((ScreenCaptureHelper) holder.second).complete();
                return;
            }
            ByteBuffer byteBuffer = planeArray[0].getBuffer();
            int pixelStride = planeArray[0].getPixelStride();
            int rowStride = planeArray[0].getRowStride();
            int width = this.width;
            // Rows may carry padding, so the first bitmap is as wide as the row stride
            int paddedWidth = (rowStride - pixelStride * width) / pixelStride + width;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            int height = this.height;
            Bitmap bitmap = Bitmap.createBitmap(paddedWidth, height, config);
            this.bitmap = bitmap;
            bitmap.copyPixelsFromBuffer(byteBuffer);
            // Cropping to the real width drops the padding columns.
            Bitmap croppedBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, height);
            this.bitmap.recycle();
            if (this.outLocation != null && this.outLocation.length > 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    AppHelper.closeStream(outputStream);
                }
                catch (IOException iOException) {
                    ErrorLogger.logException(iOException);
                }
                // PNG output below 10000 bytes causes the frame to be discarded: the reader and
                // image are closed and the helper is completed without anything being stored on
                // the service.
                if (byteArray.length < 10000) {
                    imageReader.close();
                    image.close();
                    ObjectHolder holder = this.callback;
                    ((ScreenCaptureHelper) holder.second).complete();
                    return;
                }
                // The bytes and the bitmap are stored on the service before the ready broadcast,
                // so code reacting to the broadcast finds this frame in place.
                ObjectHolder holder = this.callback;
                ScreenshotService screenshotService = (ScreenshotService) holder.first;
                screenshotService.imageData = byteArray;
                screenshotService.bitmap = croppedBitmap;
                screenshotService.sendBroadcast(new Intent("screenshot_service_ready").putExtra("extra_payload", screenshotService.payload));
                ((ScreenCaptureHelper) holder.second).complete();
            } else {
                // Without the encoding path, only the bitmap is stored, and imageData keeps
                // whatever it held before.
                ObjectHolder holder = this.callback;
                ScreenshotService screenshotService = (ScreenshotService) holder.first;
                screenshotService.bitmap = croppedBitmap;
                screenshotService.sendBroadcast(new Intent("screenshot_service_ready").putExtra("extra_payload", screenshotService.payload));
                ((ScreenCaptureHelper) holder.second).complete();
            }
            // With the callback cleared, any later frame takes the null-callback path, which only
            // closes the image and reader.
            this.callback = null;
            imageReader.close();
            image.close();
        }
    }
}
