/*
 * A LinearLayout that inflates its own layout and reads a title and an enabled flag from XML
 * attributes. Every constructor chains down to the four-argument one, which binds once.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelix.miui.R;

public class SeekBarLayout extends LinearLayout {

    private boolean enabled = false;

    public SeekBarLayout(Context context) {
        this(context, null);
    }

    public SeekBarLayout(Context context, AttributeSet attributeSet) {
        this (context, attributeSet, 0);
    }

    public SeekBarLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public SeekBarLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        bindAttributes(context, attributeSet);
    }

    private void bindAttributes(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.seek_bar_layout, this);
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.SeekBarLayout);

        // The lookup uses the platform id, so the inflated layout's title view must carry
        // android:id/title, not an app id.
        TextView titleTxt = (TextView)findViewById(android.R.id.title);
        titleTxt.setText(a.getString(2));

        // The field initializer has already run at this point, so an absent attribute leaves the
        // flag false.
        enabled = a.getBoolean(1, enabled);

        a.recycle();
    }
    
}
