/*
 * A reply row holding a text field and a send button that recolours both to contrast with whatever
 * background colour it is given.
 */
package com.evrelix.miui.Notifications.Views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrelix.miui.R;

import unnamed.AppHelper;

public class SmartReplyView extends ConstraintLayout {

    // Views
    public SmartReplyEditText editText;
    public ImageView sendButton;



    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up only here, so setBackgroundColor must not be called before
        // inflation has finished.
        editText = findViewById(R.id.editText);
        sendButton = findViewById(R.id.send_btn);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);

        int textColor = AppHelper.contrastingTextColor(color);

        editText.setTextColor(textColor);
        // The hint uses the same contrasting colour at 0.46 alpha, making it dimmer than typed
        // text on the same background.
        editText.setHintTextColor(AppHelper.withAlpha(textColor, 0.46f));

        sendButton.setImageTintList(ColorStateList.valueOf(textColor));
    }

    public SmartReplyView(Context context) {
        super(context);
    }

    public SmartReplyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
