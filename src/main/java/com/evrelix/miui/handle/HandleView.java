/*
 * A LinearLayout that carries a HandleState, which must be set before it is read.
 */
package com.evrelix.miui.handle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Objects;

import unnamed.AppHelper;
import unnamed.HandleState;

public final class HandleView extends LinearLayout {

    public HandleView(Context context, AttributeSet attrs, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, 0);
    }

    public HandleView(Context context, AttributeSet attrs) {
        this(Objects.requireNonNull(context), attrs, 4);
    }

    public HandleView(Context context) {
        this(Objects.requireNonNull(context), null, 6);
    }

    public HandleState state;

    /**
     * Reading before setState hands off to AppHelper.throwUninitialized, so there is no null
     * fallback.
     */
    public final HandleState getState() {
        HandleState current = state;
        if (current != null) {
            return current;
        }
        AppHelper.throwUninitialized("state");
        throw null;
    }

    /**
     * Null is rejected, so after the first set, getState always has a value.
     */
    public final void setState(HandleState newValue) {
        state = Objects.requireNonNull(newValue);
    }
}
