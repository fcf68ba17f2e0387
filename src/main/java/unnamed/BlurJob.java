/*
 * Scales a bitmap into a new ARGB bitmap, tints it, and smooths it with repeated separable box
 * blurs over an int pixel array. run does that work on whatever thread calls it, then posts the
 * drawable to the main looper, so callback.done always runs on the main thread. The source bitmap
 * is only read; the result is a new bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blurs a bitmap off the main thread (TaskRunner kind 1 runs it on EXECUTOR) and hands the result
 * to its callback on the main thread.
 */
public final class BlurJob {
    /**
     * Cached pool: threads are made as needed and reused while idle.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Receives the blurred background.
     */
    public interface Callback {
        void done(BitmapDrawable drawable);
    }

    public final Context context;
    public final Bitmap bitmap;
    public final BlurParams params;
    public final Callback callback;

    public BlurJob(Context context, Bitmap bitmap, BlurParams params, Callback callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.params = params;
        this.callback = callback;
    }

    public void run() {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blur(bitmap, params));
        // The drawable is built before posting, so only the callback runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.done(drawable));
    }

    /**
     * Draws the bitmap at the parameters' size with the colour laid over it, then box-blurs it
     * three times (close to a gaussian blur) with the parameters' radius.
     */
    public static Bitmap blur(Bitmap source, BlurParams params) {
        // Zero or negative sizes, such as the fields' default of 0, become 1, so createBitmap
        // always gets a valid size.
        int width = Math.max(1, params.width), height = Math.max(1, params.height);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Scales the source onto the output size; a 1080x1920 source drawn into 270x480 is scaled
        // by 0.25 in both directions.
        canvas.scale(width / (float) source.getWidth(), height / (float) source.getHeight());
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP tints only where the source has alpha, and a transparent colour leaves the
        // pixels as they were.
        paint.setColorFilter(new PorterDuffColorFilter(params.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is split over three passes: the default 25 gives 8 per pass, a window of 17
        // pixels. Any radius under 6 gives 1 per pass.
        int radius = Math.max(1, params.radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // Each pass blurs the rows and then the columns, in place in the same array.
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * One running-average pass along rows (horizontal) or columns, edges clamped.
     */
    static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width, length = horizontal ? width : height;
        // Each line is copied out first, so writes to pixels never feed later reads of the same
        // line.
        int[] line = new int[length];
        int window = radius * 2 + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            long a = 0, r = 0, g = 0, b = 0;
            // Seeds the sum with the window around index 0; indices below 0 take the first pixel,
            // so the edge pixels repeat.
            for (int i = -radius; i <= radius; i++) {
                int c = line[Math.min(length - 1, Math.max(0, i))];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel.
                pixels[horizontal ? l * width + i : i * width + l] = (int) (a / window) << 24
                        | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one step by dropping line[i - radius] and adding line[i +
                // radius + 1], both clamped. Example, radius 1 on 0, 0, 90: the outputs are 0, 30
                // and 60.
                int out = line[Math.max(0, i - radius)];
                int in = line[Math.min(length - 1, i + radius + 1)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
