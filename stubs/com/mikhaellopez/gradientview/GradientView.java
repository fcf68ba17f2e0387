/*
 * A small replacement of the GradientView library (com.mikhaellopez.gradientview.GradientView, by
 * Mikhael Lopez), written for this project because that library is not served here. It holds only
 * what the app calls: a view filled with a vertical linear gradient that runs from the end colour,
 * fully transparent, at the top to the end colour at the end alpha at the bottom.
 */
package com.mikhaellopez.gradientview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int end = Color.BLACK;
    private float alphaEnd = 1f;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour at the bottom edge; its own alpha is not used (see {@link #setAlphaEnd}). */
    public void setEnd(int color) {
        end = color;
        invalidate();
    }

    /** Opacity of the end colour, as a fraction from 0 to 1. */
    public void setAlphaEnd(float alpha) {
        alphaEnd = Math.max(0f, Math.min(alpha, 1f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = end & 0x00FFFFFF;
        int bottom = (Math.round(alphaEnd * 255) << 24) | top;
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), top, bottom, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
