/*
 * Gates a colour picker preference on one flag: while the flag is set, the bound row is dimmed,
 * the picker stays shut and no colour is stored. Flipping the flag asks for a rebind, so the
 * dimming follows the flag.
 */
package com.evrelix.miui.Extension.overlay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import unnamed.LockableOverlay;

/**
 * A colour preference that premium locks: while locked (the start state) it is shown dimmed, a tap
 * opens no colour picker and no colour is stored. The premium observers unlock it with
 * setIsLocked(false).
 */
public class ColorPreferenceCompatOverlay extends ColorPreferenceCompat implements LockableOverlay {
    public boolean isLocked = true;

    public ColorPreferenceCompatOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIsLocked(boolean locked) {
        // Only a real change rebinds the row, and the rebind reapplies the alpha in
        // onBindViewHolder.
        if (isLocked != locked) {
            isLocked = locked;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Half opacity while locked, full opacity once unlocked.
        holder.itemView.setAlpha(isLocked ? 0.5f : 1f);
    }

    /** A colour set from elsewhere on the screen (a gradient preset) is refused too while locked. */
    @Override
    public void saveValue(int color) {
        if (isLocked) return;
        super.saveValue(color);
    }

    @Override
    protected void onClick() {
        // Returning early keeps the picker from opening.
        if (isLocked) return;
        super.onClick();
    }
}
