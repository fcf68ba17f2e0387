/*
 * Keeps one screen-capture session in static and instance fields shared across the capture flow.
 * The consent Intent in resultData is what a MediaProjection is built from. projection lasts
 * between captures, while virtualDisplay lasts for only one. complete, release and
 * handleProjectionStop tear these down at three depths: the display only; the display plus a
 * projection that this code stops; or both without stopping a projection the system already ended.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Shared state of a screen capture: the consent result (resultData, stored when the user allows
 * screen capture), the media projection built from it, and the virtual display that feeds the
 * image reader of one capture. It also keeps the pending intents of the last screenshot
 * notification, so a new notification can cancel the old one's actions.
 */
public final class ScreenCaptureHelper {
    public static ScreenCaptureHelper instance;
    public static Intent resultData;

    public static PendingIntent contentIntent;
    public static PendingIntent shareIntent;
    public static PendingIntent deleteIntent;

    public final int kind;
    public final Context context;
    public final MediaProjectionManager projectionManager;
    public final WindowManager windowManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;

    /**
     * Both system services are looked up once here, and handler posts its work to the main thread.
     */
    public ScreenCaptureHelper(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        this.projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * One capture is over: its virtual display goes, the projection stays for the next capture.
     */
    public void complete() {
        // With no display this does nothing, so release and handleProjectionStop can both call it
        // at any time.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    /**
     * Drops the virtual display and the projection, so the next capture builds both anew.
     */
    public void release() {
        complete();
        // projection is cleared before stop is called, so the field is already null however stop's
        // callbacks run.
        MediaProjection activeProjection = projection;
        projection = null;
        if (activeProjection != null) {
            activeProjection.stop();
        }
    }

    /**
     * The system stopped the projection.
     */
    public void handleProjectionStop() {
        complete();
        // There is no stop call here: the projection has already ended, so only the reference is
        // dropped.
        projection = null;
    }
}
