/*
 * Wraps incoming window insets in InsetsImpl and passes them to the InsetsListener. Below API 30,
 * it stores the raw insets against the view. If the wrapped insets equal the last ones, it returns
 * the listener's result at once, without updating lastInsets or requesting another pass. Otherwise
 * it remembers the insets, calls the listener and asks the view to reapply insets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {

    public final View view;
    public final InsetsListener listener;
    public InsetsImpl lastInsets;

    public WindowInsetsHandler(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        InsetsImpl windowInsetsCompat = InsetsImpl.create(windowInsets, view);
        int sdk = Build.VERSION.SDK_INT;
        InsetsListener listener = this.listener;
        if (sdk < 30) {
            InsetsUtils.storeInsets(windowInsets, this.view);
            // Equal insets skip the request below. A repeated dispatch with unchanged insets
            // therefore ends here and does not trigger yet another insets pass.
            if (windowInsetsCompat.equals(this.lastInsets)) {
                return listener.onApplyInsets(view, windowInsetsCompat).toWindowInsets();
            }
        }
        this.lastInsets = windowInsetsCompat;
        InsetsImpl result = listener.onApplyInsets(view, windowInsetsCompat);
        // On API 30 and later, no insets are stored and no new pass is requested. The listener's
        // result is returned as it is.
        if (sdk >= 30) {
            return result.toWindowInsets();
        }
        WeakHashMap weakHashMap = ViewCompatHelper.TAGS;
        view.requestApplyInsets();
        return result.toWindowInsets();
    }
}
