/*
 * Plain holder with final fields. The bitmap and params are kept by reference, so later changes to
 * the params object show through.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A bitmap to blur with its parameters, for the ImageView that shows the result.
 */
public final class BlurComposer {
    public final Context context;
    public final Bitmap bitmap;
    public final BlurParams params;

    public BlurComposer(Context context, Bitmap bitmap, BlurParams params) {
        this.context = context;
        this.bitmap = bitmap;
        this.params = params;
    }
}
