package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Content frame that lets its delegate handle key events first
 * and closes the panel on touches outside its bounds.
 */
public final
class DecorContentFrame
        extends ContentFrameLayout {
    public final
    WindowDelegate delegate;

    public
    DecorContentFrame(final WindowDelegate delegate, final ThemedContext context) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public
    boolean dispatchKeyEvent(final KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public
    boolean onInterceptTouchEvent(final MotionEvent event) {
        // Only ACTION_DOWN is checked, with 5 px of slop on each edge. For a width of 100, x from
        // -5 to 105 counts as inside.
        if (!(event.getAction() != MotionEvent.ACTION_DOWN ||

              ((int) event.getX() >= -5 &&
               (int) event.getY() >= -5 &&
               (int) event.getX() <= getWidth() + 5 &&
               (int) event.getY() <= getHeight() + 5)

        )) {
            // close the panel on a touch outside the frame
            this.delegate.closePanel(delegate.getPanelState(0), true);
            // Consumes the touch, so the children never see this gesture.
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public
    void setBackgroundResource(final int resid) {
        this.setBackgroundDrawable(DrawableLoader.getDrawable(this.getContext(), resid));
    }
}
