/*
 * Shows a fixed label with an optional second line under it; the label is the view's text as it
 * stands when the view is constructed.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.CompactTextBase;

/**
 * A settings row that shows its label and, on a second line, the current choice.
 */
public class CompactTextViewSelect extends CompactTextBase {
    public final CharSequence label;
    public String selectorText = "";

    public CompactTextViewSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public final void setSelectorText(String text) {
        selectorText = text == null ? "" : text;
        // Null or empty shows the label alone; otherwise label Theme and choice Dark become Theme,
        // a newline, Dark, built as a plain String.
        setText(TextUtils.isEmpty(selectorText) ? label : label + "\n" + selectorText);
    }
}
