/*
 * Button that briefly switches its label to the applied text and then restores the apply text
 * after two seconds. A single handler and a single reset runnable are reused, so each new call
 * restarts the delay.
 */
package com.evrelix.miui.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.evrelix.miui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApplyButton extends AppCompatButton {
    /**
     * The Handler is tied to the looper of the thread that constructs the view, normally the main
     * thread, so the reset runs there.
     */
    private final Handler handler = new Handler();
    private final Runnable resetRunnable;

    /**
     * Kotlin default-argument bridge: mask bit 2 replaces the attribute set with null, and bit 4
     * replaces defStyleAttr with 0.
     */
    public ApplyButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ApplyButton(Context context) {
        // Mask 6 is 2 plus 4, so both the attribute set and the style default.
        this(context, null, 0, 6, null);
    }

    public ApplyButton(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ApplyButton(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Restores the default label after the "applied" state
        this.resetRunnable = new Runnable() {
            @Override
            public final void run() {
                ApplyButton.this.setText(context.getString(R.string.apply));
            }
        };
    }

    public final void showApplied() {
        // The pending reset is cancelled first, so repeated calls extend the window. For example,
        // calls at 0 ms and 1500 ms revert the label at 3500 ms instead of 2000 ms.
        this.handler.removeCallbacks(this.resetRunnable);
        setText(getContext().getString(R.string.applied));
        this.handler.postDelayed(this.resetRunnable, 2000);
    }
}
