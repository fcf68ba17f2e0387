/*
 * A LinearLayout that inflates a title-and-summary layout into itself and fills both text views
 * from its XML attributes. Every constructor chains down to the four-argument one, which binds the
 * attributes once. The summary takes the title color with its alpha set to 150 of 255.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelix.miui.R;

public class MyTextView extends LinearLayout {

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attributeSet) {
        this (context, attributeSet, 0);
    }

    public MyTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public MyTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        bindAttributes(context, attributeSet);
    }

    private void bindAttributes(Context context, AttributeSet attributeSet) {
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below can find them; they must come after this step.
        inflate(context, R.layout.my_text_view, this);
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyTextView);

        TextView titleTxt = (TextView)findViewById(R.id.title);
        // Indices are positions in R.styleable.MyTextView; an absent attribute gives null text.
        titleTxt.setText(a.getString(2));

        TextView summaryTxt = (TextView) findViewById(R.id.summary);
        summaryTxt.setText(a.getString(1));

        int color = a.getColor(0, Color.BLACK);
        titleTxt.setTextColor(color);
        // Only alpha changes: a red 0xFFFF0000 title, for example, gives a 0x96FF0000 summary.
        summaryTxt.setTextColor(Color.argb(150, Color.red(color), Color.green(color), Color.blue(color)));
        a.recycle();
    }
    
}
