/*
 * Swallows every touch on the view it is attached to by reporting each event as handled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumingTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
