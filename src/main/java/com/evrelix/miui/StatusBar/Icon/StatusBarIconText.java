/*
 * Text-only status bar item. bindIconView is overridden to do nothing, so iconView is never bound
 * here and the base setIconDrawable and setSbIconParams return early. initViews binds the sb_text
 * view that the text setters use.
 */
package com.evrelix.miui.StatusBar.Icon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evrelix.miui.R;

public class StatusBarIconText extends StatusBarIcon {

    public TextView textView;

    public StatusBarIconText(Context context) {
        this(context, null);
    }

    public StatusBarIconText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void bindIconView() {
        // No icon
    }

    @Override
    public final void initViews() {
        textView = findViewById(R.id.sb_text);
    }

    public void setIconVisibility(boolean visibility) {
        // bindIconView never assigns iconView, so this does nothing unless iconView is set from
        // outside.
        if (iconView != null) {
            iconView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextVisibility(boolean visibility) {
        textView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(float sizePx) {
        // Pixel units; textView is null until initViews has run.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

}
