/*
 * Draws one guide step as a full-window overlay added to the activity's decor view. onDraw
 * recomputes the target's centre and the radii on every pass. onTouchEvent then uses those same
 * stored values to sort a lift of the finger into a target press, an outer-circle press or a
 * cancel. The listener decides what each press does; dismiss removes the overlay and reports
 * onTargetDismissed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A step of the guided tour drawn over the whole window: the screen dimmed, a coloured circle
 * around the target view with a bright circle on it, and the step's title and description. A press
 * on the bright circle, on the coloured circle or elsewhere goes to the listener.
 */
@SuppressLint("ViewConstructor")
public final class GuideView extends View {

    /** What a press on the guide does; by default a press on the target or outside closes it. */
    public static class Listener {

        public void onTargetClick(GuideView view) {
            view.dismiss(true);
        }

        public void onOuterCircleClick(GuideView view) {
        }

        public void onTargetCancel(GuideView view) {
            view.dismiss(false);
        }

        public void onTargetDismissed(GuideView view, boolean userInitiated) {
        }
    }

    public final GuideTarget target;
    public final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float targetRadius;
    private float outerRadius;

    public GuideView(Activity activity, GuideTarget target, Listener listener) {
        super(activity);
        this.target = target;
        this.listener = listener;
        // Converts target.textSize from sp to pixels once; the title uses 1.25 times that size, so
        // 16 sp text gives a 20 sp title.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, target.textSize, getResources().getDisplayMetrics());
        titlePaint.setTextSize(textSize * 1.25f);
        // Colours in GuideTarget are resource ids, so they are resolved here; an id of 0 would
        // fail to resolve.
        titlePaint.setColor(activity.getColor(target.titleTextColor));
        titlePaint.setTypeface(target.titleTypeface);
        descriptionPaint.setTextSize(textSize);
        descriptionPaint.setColor(activity.getColor(target.descriptionTextColor));
        descriptionPaint.setTypeface(target.descriptionTypeface);
    }

    /** Shows the guide for target over the activity's window. */
    public static GuideView show(Activity activity, GuideTarget target, Listener listener) {
        // The view is added on top of the decor view's children at full size, so it covers the
        // whole window.
        GuideView view = new GuideView(activity, target, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Removes the guide and tells the listener. */
    public void dismiss(boolean userInitiated) {
        // A guide that is not attached has no parent, so a second dismiss does nothing and the
        // listener is told only once.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            listener.onTargetDismissed(this, userInitiated);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both window positions are read so that the centre is given in this view's own
        // coordinates, even if the view is offset within the window.
        int[] location = new int[2];
        int[] own = new int[2];
        target.view.getLocationInWindow(location);
        getLocationInWindow(own);
        centerX = location[0] - own[0] + target.view.getWidth() / 2f;
        centerY = location[1] - own[1] + target.view.getHeight() / 2f;
        // For example, targetRadius 20 dp at density 2 gives 40 px, so the outer radius is 160 px.
        targetRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, target.targetRadius, getResources().getDisplayMetrics());
        outerRadius = targetRadius * 4;

        // The dim colour is always drawn at 30% alpha (Math.round of 76.5 = 77), whatever alpha
        // the resource has.
        canvas.drawColor(withAlpha(getContext().getColor(target.dimColor), 0.3f));
        paint.setColor(withAlpha(getContext().getColor(target.outerCircleColor), target.outerCircleAlpha));
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setColor(getContext().getColor(target.targetCircleColor));
        canvas.drawCircle(centerX, centerY, targetRadius, paint);

        // The texts go below the target when it is in the upper half of the window, else above.
        int width = Math.max(1, getWidth() - 2 * (int) targetRadius);
        StaticLayout title = StaticLayout.Builder.obtain(target.title, 0, target.title.length(), titlePaint, width).build();
        StaticLayout description = StaticLayout.Builder.obtain(target.description, 0, target.description.length(), descriptionPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        // For example, with a window height of 1000, a centre at 300 and an outer radius of 160,
        // the target is in the upper half, so the text starts at 460.
        float top = centerY < getHeight() / 2f ? centerY + outerRadius
                : centerY - outerRadius - title.getHeight() - description.getHeight();
        canvas.save();
        // Clamping at 0 keeps text meant to go above a target near the top from starting off
        // screen.
        canvas.translate(targetRadius, Math.max(0, top));
        title.draw(canvas);
        // The description is placed directly under the title's measured height.
        canvas.translate(0, title.getHeight());
        description.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift counts, and it uses the centre and radii from the last draw; before any draw
        // they are all 0.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with radii 40 and 160, a lift 100 px from the centre counts as an
            // outer-circle press.
            double distance = Math.hypot(event.getX() - centerX, event.getY() - centerY);
            if (distance <= targetRadius) {
                listener.onTargetClick(this);
            } else if (distance <= outerRadius) {
                listener.onOuterCircleClick(this);
            } else if (target.cancelable) {
                listener.onTargetCancel(this);
            }
        }
        // The guide takes every touch, so nothing under it is pressed meanwhile.
        return true;
    }

    /**
     * Replaces the colour's alpha; for example, a fraction of 0.5 gives Math.round(127.5) = 128.
     */
    private static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
