/*
 * A ViewPager whose swiping can be turned off; while disabled it neither intercepts nor consumes
 * touch events, so they reach other views.
 */
package com.evrelix.miui.QSPages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class QsViewPager extends ViewPager {

    public boolean pageScrollingEnabled = true;

    public QsViewPager(Context context) {
        super(context);
    }

    public QsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is disabled super never sees the event and the
        // pager does not track drags.
        return pageScrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return pageScrollingEnabled && super.onTouchEvent(ev);
    }

    public void setPageScrollingEnabled(boolean enabled) {
        this.pageScrollingEnabled = enabled;
    }
}
