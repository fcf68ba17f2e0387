/*
 * A foreground service that captures the screen through MediaProjection, using settings taken from
 * its start intent. onStartCommand posts a notification, publishes the static instance, reads
 * quality, generateValues and payload, then calls startCapture. If startCapture reports
 * SERVICE_NOT_READY, a ScreenshotTask is posted after 100 ms, and another one is always posted
 * after 550 ms. startCapture reuses the shared ScreenCaptureHelper. With saved projection result
 * data, it builds a virtual display feeding a ScreenshotImageListener; without it, it asks
 * AdbStatus for the missing permissions.
 */
package com.evrelix.miui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.AdbStatus;
import unnamed.CaptureResult;
import unnamed.ErrorLogger;
import unnamed.ObjectHolder;
import unnamed.PermissionUtil;
import unnamed.ProjectionCallback;
import unnamed.ReceiverCompat;
import unnamed.ScreenCaptureHelper;
import unnamed.ScreenshotImageListener;
import unnamed.ScreenshotTask;
import unnamed.VersionUtil;

public final class ScreenshotService extends Service {

    /**
     * Overwritten by the extra_quality extra on each start, with 1.0 as the default.
     */
    public float quality = 1.0f;
    public int[] generateValues;
    public String payload;

    public Bitmap bitmap;
    public byte[] imageData;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static instance is cleared here, so it is set only while the service is alive.
        instance = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        intent.getClass();

        // Notification channels exist only from API 26. The channel uses minimum importance.
        if (Build.VERSION.SDK_INT >= 26) {
            String screenCaptureBlur = getString(R.string.permission_screen_capture_blur);
            NotificationChannel blurService = new NotificationChannel("BlurService", screenCaptureBlur, NotificationManager.IMPORTANCE_MIN);
            getSystemService(NotificationManager.class).createNotificationChannel(blurService);
        }

        Intent bootIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, bootIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder createNotification = new NotificationCompat.Builder(this, "BlurService");
        createNotification.setContentTitle(getString(R.string.permission_screen_capture_blur));
        createNotification.setSmallIcon(R.drawable.ic_blur);
        createNotification.setContentIntent(pendingIntent);
        Notification notification = createNotification.build();
        notification.getClass();
        // The service must call startForeground soon after being started as a foreground service.
        // Notification id 2 identifies this notification.
        startForeground(2, notification);

        instance = this;
        quality = intent.getFloatExtra("extra_quality", 1.0f);
        generateValues = intent.getIntArrayExtra("extra_generate");
        String stringExtra = intent.getStringExtra("extra_payload");
        // extra_payload is required. If it is missing, getClass throws NullPointerException before
        // any capture starts.
        stringExtra.getClass();
        this.payload = stringExtra;

        // Only SERVICE_NOT_READY, the SecurityException case, adds the early 100 ms task. The 550
        // ms task is posted whatever the result.
        if (startCapture() == CaptureResult.SERVICE_NOT_READY) {
            new Handler().postDelayed(new ScreenshotTask(this, 0), 100);
        }
        new Handler().postDelayed(new ScreenshotTask(this, 1), 550);

        // Returns 2, which is START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        return 2;
    }

    /**
     * Only SERVICE_NOT_READY signals a retry. Every other path, success included, returns OTHER.
     */
    public final CaptureResult startCapture() {

        ScreenCaptureHelper screenCaptureHelper = ScreenCaptureHelper.instance;
        // The helper is a lazily created singleton built with the application context, so its
        // projection survives between service starts.
        if (screenCaptureHelper == null) {
            screenCaptureHelper = new ScreenCaptureHelper(getApplicationContext(), 4);
            ScreenCaptureHelper.instance = screenCaptureHelper;
        }
        Context captureContext = (Context) screenCaptureHelper.context;

        float quality = this.quality;


        int[] generateValues = this.generateValues;

        Intent mediaProjectionResultData = ScreenCaptureHelper.resultData;

        if (mediaProjectionResultData != null) {
            // The projection is obtained once and reused while the helper holds it.
            if (screenCaptureHelper.projection == null) {
                MediaProjection projection;
                try {
                    MediaProjectionManager mgr = (MediaProjectionManager) screenCaptureHelper.projectionManager;
                    mgr.getClass();
                    // -1 is Activity.RESULT_OK, paired with the saved consent data.
                    projection = mgr.getMediaProjection(-1, ScreenCaptureHelper.resultData);
                    screenCaptureHelper.projection = projection;
                } catch (SecurityException e) {
                    ErrorLogger.logException(e);
                    // A SecurityException is treated as retryable. An IllegalStateException or a
                    // null projection returns OTHER, and the null case also releases the helper.
                    return CaptureResult.SERVICE_NOT_READY;
                } catch (IllegalStateException e2) {
                    ErrorLogger.logException(e2);
                    return CaptureResult.OTHER;
                }
                if (projection == null) {
                    ErrorLogger.logException(new NullPointerException("mMediaProjection is null"));
                    screenCaptureHelper.release();
                    return CaptureResult.OTHER;
                }
            }

            ObjectHolder imageCallback = new ObjectHolder(20, this, screenCaptureHelper);

            ScreenshotImageListener screenshotListener = new ScreenshotImageListener(
                    Objects.requireNonNull((WindowManager) screenCaptureHelper.windowManager),
                    (Handler) screenCaptureHelper.handler,
                    imageCallback,
                    quality,
                    Objects.requireNonNull(generateValues),
                    captureContext
            );
            try {
                // The display size comes from the listener, and the density comes from the capture
                // context. Frames go to the listener's ImageReader surface.
                screenCaptureHelper.virtualDisplay = ((MediaProjection) screenCaptureHelper.projection).createVirtualDisplay(
                        "com.example.miui_screenshot",
                        screenshotListener.width, screenshotListener.height,
                        captureContext.getResources().getDisplayMetrics().densityDpi, 9,
                        screenshotListener.imageReader.getSurface(),
                        null, (Handler) screenCaptureHelper.handler
                );
            } catch (Exception e) {
                ErrorLogger.logException(e);
                // On failure, the helper is released so that the next call starts from a fresh
                // projection.
                screenCaptureHelper.release();
                return CaptureResult.OTHER;
            }

            ProjectionCallback mediaProjectionCallback = new ProjectionCallback(screenCaptureHelper);
            MediaProjection activeProjection = (MediaProjection) screenCaptureHelper.projection;
            // The callback is registered on the helper's handler. If the projection is gone, the
            // helper is released instead.
            if (activeProjection != null) {
                activeProjection.registerCallback(mediaProjectionCallback, (Handler) screenCaptureHelper.handler);
                return CaptureResult.OTHER;
            }
            screenCaptureHelper.release();
            return CaptureResult.OTHER;
        }
        // Code 1 is added only when the basic permission is missing and the API level is below 28.
        // Code 2 is added when AdbStatus reports a missing permission. The list is passed on even
        // when empty.
        ArrayList arrayList = new ArrayList();
        if (!PermissionUtil.hasBasicPermission(captureContext) && !VersionUtil.isAtLeast(28)) {
            arrayList.add(1);
        }
        if (AdbStatus.isPermissionMissing(captureContext)) {
            arrayList.add(2);
        }
        AdbStatus.requestPermissions(captureContext, arrayList, "extra_blur");
        return CaptureResult.OTHER;
    }

    /**
     * Set in onStartCommand and cleared in onDestroy.
     */
    public static ScreenshotService instance;
}
