/*
 * Mobile signal icon: after inflation it offsets the cross view and looks up the signal, roaming
 * and carrier text views. onColorChanged applies the tint set through setIconDrawable to the
 * signal and roaming text but not the carrier text. The visibility, text and size setters rely on
 * initViews having bound these views.
 */
package com.evrelix.miui.StatusBar.Icon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evrelix.miui.R;

import unnamed.SignalIconBase;

public class StatusBarIconSignalNetwork extends SignalIconBase {

    public TextView signalText;
    public TextView carrierText;
    public TextView roamingText;

    public StatusBarIconSignalNetwork(Context context) {
        this(context, null);
    }

    public StatusBarIconSignalNetwork(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void initViews() {
        crossView = findViewById(R.id.cross);
        // getDimension returns pixels, and the same value moves the cross right and down by an
        // equal amount.
        float crossOffset = context.getResources().getDimension(R.dimen.status_bar_icon_signal_cross_offset);
        crossView.setTranslationX(crossOffset);
        crossView.setTranslationY(crossOffset);
        signalText = findViewById(R.id.signal_text);
        roamingText = findViewById(R.id.roaming);
        carrierText = findViewById(R.id.carrier_text);
        // A TextView has to be selected for a marquee ellipsize to scroll.
        carrierText.setSelected(true);
    }

    @Override
    public final void onColorChanged(int color) {
        super.onColorChanged(color);
        // The null checks let a layout leave out either text view.
        if (signalText != null) {
            signalText.setTextColor(color);
        }
        if (roamingText != null) {
            roamingText.setTextColor(color);
        }
    }

    public void setNetworkCarrierNameEnabled(boolean enabled) {
        carrierText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setCarrierName(String name) {
        carrierText.setText(name);
    }

    public void setRoaming(boolean roaming) {
        roamingText.setVisibility(roaming ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(float sizePx) {
        // Sizes are raw pixels; the roaming text keeps the size from its layout.
        signalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        carrierText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

}
