/*
 * A card that shows one line of text from its inflated children, plus a copy icon, and reports
 * clicks on the whole card to an OnCopyListener. textView is looked up in onFinishInflate, so
 * setText works only after inflation has finished.
 */
package com.evrelix.miui.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.evrelix.miui.R;

import java.util.Objects;

import unnamed.AppHelper;
import unnamed.CopyClickListener;
import unnamed.OnCopyListener;

public final class CopyTextButton extends CardView {

    public AppCompatTextView textView;

    public CopyTextButton(Context context, AttributeSet attrs, int mask) {
        // Bit 2 of mask discards attrs. The two-argument constructor passes 4, which keeps attrs,
        // and the one-argument constructor passes 6.
        super(context, (mask & 2) != 0 ? null : attrs, 0);
    }

    public CopyTextButton(Context context, AttributeSet attrs) {
        this(Objects.requireNonNull(context), attrs, 4);
    }

    public CopyTextButton(Context context) {
        this(Objects.requireNonNull(context), null, 6);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        View copyText = findViewById(R.id.copy_textview);
        copyText.getClass();
        textView = (AppCompatTextView) copyText;
        AppCompatImageView copyButton = findViewById(R.id.copy_btn);
        copyButton.getClass();
    }

    public final void setOnCopyListener(OnCopyListener listener) {
        Objects.requireNonNull(listener);
        setOnClickListener(new CopyClickListener(listener, this));
    }

    /**
     * If the view is not yet inflated, textView is null and AppHelper.throwUninitialized is called
     * before any text is set.
     */
    public final void setText(String str) {
        Objects.requireNonNull(str);
        TextView view = textView;
        if (view == null) {
            AppHelper.throwUninitialized("textView");
            throw null;
        }
        view.setText(str);
    }
}
