/*
 * A small replacement of the LikeButton library (com.like.LikeButton, by Joel Dean), written for
 * this project because that library is not served here. It holds only what the app calls: a heart
 * that a click toggles between liked (filled) and not liked (outline), telling an OnLikeListener.
 * setLiked changes the state without telling the listener.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {

    private static final int LIKED_COLOR = 0xFFE53935;
    private static final int UNLIKED_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setLiked(Boolean status) {
        liked = status;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        liked = !liked;
        invalidate();
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40f * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        float left = getPaddingLeft() + (w - s) / 2f;
        float top = getPaddingTop() + (h - s) / 2f;
        // Two lobes at the top meeting in a point at the bottom.
        heart.reset();
        heart.moveTo(left + s / 2f, top + s * 0.95f);
        heart.cubicTo(left - s * 0.1f, top + s * 0.55f, left + s * 0.05f, top - s * 0.05f, left + s / 2f, top + s * 0.25f);
        heart.cubicTo(left + s * 0.95f, top - s * 0.05f, left + s * 1.1f, top + s * 0.55f, left + s / 2f, top + s * 0.95f);
        heart.close();
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
