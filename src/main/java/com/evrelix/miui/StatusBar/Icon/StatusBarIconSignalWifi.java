/*
 * Signal icon whose only setup after inflation is moving its cross view right and down by one
 * dimension; tinting and sizing come from the base classes.
 */
package com.evrelix.miui.StatusBar.Icon;

import android.content.Context;
import android.util.AttributeSet;

import com.evrelix.miui.R;

import unnamed.SignalIconBase;

public class StatusBarIconSignalWifi extends SignalIconBase {

    public StatusBarIconSignalWifi(Context context) {
        this(context, null);
    }

    public StatusBarIconSignalWifi(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void initViews() {
        crossView = findViewById(R.id.cross);
        // getDimension returns pixels, the unit setTranslationX and setTranslationY take.
        float crossOffset = context.getResources().getDimension(R.dimen.status_bar_icon_signal_cross_offset);
        crossView.setTranslationX(crossOffset);
        crossView.setTranslationY(crossOffset);
    }

}
