/*
 * Two outcomes only: a service that is not ready, or anything else.
 */
package unnamed;

/**
 * Outcome of ScreenshotService.startCapture: SERVICE_NOT_READY asks for a retry.
 */
public enum CaptureResult {
    SERVICE_NOT_READY,
    OTHER
}
