/*
 * Receives frames from an ImageReader sized to the display's real metrics times a scale factor.
 * The first usable frame becomes a cropped bitmap that is stored on the screenshot service reached
 * through the callback, and a "screenshot_service_ready" broadcast is sent. The callback's
 * notifier is completed when acquisition fails, when the buffer is missing, when the PNG is too
 * small and after a delivery. After a delivery the callback is cleared, so later frames take the
 * null-callback path.
 */
package unnamed;

import android.media.Image;

import com.evrelix.miui.service.ScreenshotService;

import java.io.IOException;

public final class ScreenshotReader implements android.media.ImageReader.OnImageAvailableListener {

    public final int width;
    public final int height;
    public final int[] ids;
    public final android.media.ImageReader reader;
    public CaptureCallback callback;
    public android.graphics.Bitmap latestBitmap;

    public ScreenshotReader(
            android.view.WindowManager windowManager,
            android.os.Handler handler,
            CaptureCallback _callback,
            float _scale,
            int[] _mustIncludeWGUsIDs,
            android.content.Context context) {
        this.callback = _callback;
        this.ids = _mustIncludeWGUsIDs;
        android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Dimensions truncate toward zero: a 1080 by 2400 display at scale 0.5 gives a 540 by 1200
        // reader.
        this.width = (int) (((float) displayMetrics.widthPixels) * _scale);
        this.height = (int) (((float) displayMetrics.heightPixels) * _scale);
        // With maxImages of 1 the reader can hold only one frame, so each acquired image and the
        // reader are closed on the exit paths.
        android.media.ImageReader newInstance = android.media.ImageReader.newInstance(width, height, 1, 1);
        this.reader = newInstance;
        newInstance.setOnImageAvailableListener(this, handler);
    }

    @Override
    public void onImageAvailable(android.media.ImageReader imageRader) {
        Image image2;
        try {
            image2 = imageRader.acquireNextImage();
        } catch (UnsupportedOperationException e) {
            imageRader.close();
            CaptureCallback tmp = callback;
            tmp.getClass();
            ((ResultNotifier) tmp.notifier).complete();
            ErrorLogger.logError(e);
            return;
        }
        CaptureCallback tmp2 = callback;
        // Since callback is cleared after a delivery, a frame arriving after it lands here; the
        // frame and reader are released and the case is logged.
        if (tmp2 == null) {
            if (image2 != null) {
                image2.close();
            }
            imageRader.close();
            ErrorLogger.logError(new Exception("callback null"));
            return;
        }
        if (image2 != null) {
            Image.Plane[] planes = image2.getPlanes();
            android.graphics.Bitmap croppedBitmap = null;
            if (planes[0].getBuffer() == null) {
                imageRader.close();
                image2.close();
                CaptureCallback tmp3 = callback;
                tmp3.getClass();
                ((ResultNotifier) tmp3.notifier).complete();
                return;
            }
            java.nio.ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            int pixelWidth = this.width;
            // Rows can be padded past width times pixelStride, and the padding is turned into
            // pixels so the bitmap can hold the whole buffer. For example, width 540, pixelStride
            // 4 and rowStride 2176 give (2176 - 2160) / 4 = 4, so the bitmap is 544 wide.
            int rowPadding = (rowStride - (pixelWidth * pixelStride)) / pixelStride;
            int pixelHeight = this.height;
            android.graphics.Bitmap bitmap =
                    android.graphics.Bitmap.createBitmap(pixelWidth + rowPadding, pixelHeight, android.graphics.Bitmap.Config.ARGB_8888);
            this.latestBitmap = bitmap;
            bitmap.getClass();
            bitmap.copyPixelsFromBuffer(buffer);
            android.graphics.Bitmap copyBitmap = this.latestBitmap;
            copyBitmap.getClass();
            // Cropping to width by height drops the padding columns; the padded bitmap is then
            // recycled, since only the crop is used from here on.
            croppedBitmap = android.graphics.Bitmap.createBitmap(copyBitmap, 0, 0, this.width, this.height);
            croppedBitmap.getClass();
            android.graphics.Bitmap bigBit = this.latestBitmap;
            bigBit.getClass();
            bigBit.recycle();
            byte[] bufferBytes = null;
            // When IDs are given, the cropped bitmap goes to the service unencoded and skips the
            // size check; otherwise it is first PNG-encoded at quality 100.
            if (!ListUtils.isNullOrEmpty(this.ids)) {
                CaptureCallback tmp4 = callback;
                tmp4.getClass();
                ScreenshotService captureService = (ScreenshotService) ((da2) tmp4.dialog).service;
                captureService.bitmap = croppedBitmap;
                captureService.sendBroadcast(
                        new android.content.Intent("screenshot_service_ready").putExtra("extra_payload", captureService.payload));
                CaptureCallback tmp5 = callback;
                tmp5.getClass();
                ((ResultNotifier) tmp5.notifier).complete();
            } else {
                java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                croppedBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bos);
                bufferBytes = bos.toByteArray();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    AppUtils.closeQuietly(bos);
                } catch (IOException e) {
                    ErrorLogger.logError(e);
                }
                // Too small an image is treated as an empty capture
                if (bufferBytes.length < 10000) {
                    imageRader.close();
                    image2.close();
                    CaptureCallback tmp6 = callback;
                    tmp6.getClass();
                    ((ResultNotifier) tmp6.notifier).complete();
                    return;
                }
                CaptureCallback tmp7 = callback;
                tmp7.getClass();
                ScreenshotService captureService = (ScreenshotService) ((da2) tmp7.dialog).service;
                // Both the encoded bytes and the bitmap are stored on the service before the
                // broadcast announces them.
                captureService.pngBytes = bufferBytes;
                captureService.bitmap = croppedBitmap;
                captureService.sendBroadcast(
                        new android.content.Intent("screenshot_service_ready").putExtra("extra_payload", captureService.payload));
                CaptureCallback tmp8 = callback;
                tmp8.getClass();
                ((ResultNotifier) tmp8.notifier).complete();
            }
            // Clearing the callback limits the reader to one delivered capture.
            callback = null;
            imageRader.close();
            image2.close();
        }
    }
}
