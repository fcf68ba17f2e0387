/*
 * A non-selectable preference row whose layout is a single TextView; each time the row is bound,
 * the value in the text field is pushed into that view.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evrelix.miui.R;

/**
 * A settings row that only shows a block of text. The screens set {@link #text}; it is shown when
 * the row is bound, and {@link #textView} is the bound view (null until then).
 */
public class PreferenceText extends Preference {
    public String text;
    public TextView textView;

    public PreferenceText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's root must be a TextView, because binding casts the item view to one.
        setLayoutResource(R.layout.preference_text);
        setSelectable(false);
    }

    public PreferenceText(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row is the text view itself.
        textView = (TextView) holder.itemView;
        textView.setText(text);
    }
}
