/*
 * Wraps NestedScrollView so that one flag can turn its scrolling off: while the flag is false,
 * both touch hooks report false, so the view neither takes a gesture from its children nor scrolls
 * on one.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view of the panel's notifications whose scrolling can be switched off while a
 * notification is being swiped.
 */
public class LockableScrollView extends NestedScrollView {
    /**
     * Starts true, so the view scrolls normally until told otherwise.
     */
    public boolean scrollingEnabled = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
