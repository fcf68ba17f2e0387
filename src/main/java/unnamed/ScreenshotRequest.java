/*
 * Pairs a capture type with its target, both fixed at construction; the target is untyped, so
 * readers cast it according to type.
 */
package unnamed;

/**
 * What a screen capture is for: type 0 the blurred panel background (target a
 * WallpaperBackground), any other type a screenshot to save (target the screenshot tile).
 */
public final class ScreenshotRequest {
    public final int type;
    public final Object target;

    public ScreenshotRequest(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
