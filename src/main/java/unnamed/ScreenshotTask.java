/*
 * Posted with one of two kinds, and run branches on kind, so a single class serves both the retry
 * and the cleanup step.
 */
package unnamed;

import com.evrelix.miui.service.ScreenshotService;

/**
 * Delayed step of ScreenshotService: kind 0 retries a capture whose service was not ready; kind 1
 * stops the service when no capture is running by then (the capture could not start, for example
 * while consent is asked for).
 */
public final class ScreenshotTask implements Runnable {
    public final ScreenshotService service;
    public final int kind;

    public ScreenshotTask(ScreenshotService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            service.startCapture();
            return;
        }
        ScreenCaptureHelper helper = ScreenCaptureHelper.instance;
        // Stops only if this is still the current service and no virtual display exists; a service
        // replaced in the meantime, or a capture under way, is left running.
        if (ScreenshotService.instance == service && (helper == null || helper.virtualDisplay == null)) {
            service.stopSelf();
            ScreenshotService.instance = null;
        }
    }
}
