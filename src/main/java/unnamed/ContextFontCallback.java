/*
 * Wraps a font callback. When a typeface arrives, it applies it to a text paint through the
 * applier using the stored context, then forwards the event to the wrapped callback. Failures pass
 * straight through to that callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class ContextFontCallback extends FontCallback2 {
    public final Context context;
    public final TypefaceApplier applier;
    public final FontCallback2 delegate;
    public final TextPaint paint;

    public ContextFontCallback(TypefaceApplier typefaceApplier, Context context, TextPaint textPaint, FontCallback2 fontCallback) {
        this.applier = typefaceApplier;
        this.context = context;
        this.paint = textPaint;
        this.delegate = fontCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the delegate is told, so the delegate sees the paint already
        // using the new typeface.
        this.applier.updatePaint(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
