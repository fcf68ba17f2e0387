/*
 * A switch preference gated by one flag: while the flag is set, the bound row is drawn at half
 * opacity, and taps neither flip the switch nor write its value.
 */
package com.evrelix.miui.Extension.overlay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import unnamed.LockableOverlay;

/**
 * A switch that premium locks: while locked (the start state) it is shown dimmed and a tap does
 * not change it. The premium observers unlock it with setIsLocked(false).
 */
public class SwitchPreferenceOverlay extends SwitchPreferenceCompat implements LockableOverlay {
    public boolean isLocked = true;

    public SwitchPreferenceOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreferenceOverlay(Context context) {
        this(context, null);
    }

    @Override
    public void setIsLocked(boolean locked) {
        // The row is rebound only on a real change, and that rebind is what updates the alpha.
        if (isLocked != locked) {
            isLocked = locked;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setAlpha(isLocked ? 0.5f : 1f);
    }

    @Override
    protected void onClick() {
        // Skipping super leaves the checked state and its stored preference as they were.
        if (isLocked) return;
        super.onClick();
    }
}
