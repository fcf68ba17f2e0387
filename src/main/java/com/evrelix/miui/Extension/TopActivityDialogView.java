/*
 * Builds the notice by inflating its layout straight into this vertical LinearLayout.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evrelix.miui.R;

/**
 * The premium notice at the top of a locked settings screen. The screen's premium dialog makes it
 * open the purchase screen and removes it once premium is owned.
 */
public class TopActivityDialogView extends LinearLayout {

    public TopActivityDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Because the view is clickable, it takes the taps made on it, so they do not reach
        // whatever lies beneath it.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.top_activity_dialog, this, true);
    }
}
