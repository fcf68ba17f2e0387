/*
 * A row for the quick-settings panel showing a date view and system icons, forwarding text size,
 * icon size and accent colour to them. The time and alpha setters have empty bodies and change
 * nothing. systemIcons and dateView are not assigned here, so they must be set before any setter
 * that uses them runs.
 */
package com.evrelix.miui.StatusBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class QsPanelInfoRow extends ConstraintLayout {

    public SystemIcons systemIcons;
    public TextView dateView;
    public Context context;

    public float textSize = 0;
    public float iconSize = 0;

    public int accentColor = Color.BLACK;

    public boolean timeVisible = false;
    /** Set once the panel has looked up and styled the row's views. */
    public boolean initialized = false;
    public int horizontalPadding = 0;

    public QsPanelInfoRow(Context context) {
        super(context);
    }

    public QsPanelInfoRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDateAlpha(float a) {
    }

    public void setTimeAlpha(float a) {
    }

    public void setTimeClickable(boolean clickable) {
    }

    public void setDateClickable(boolean clickable) {
        // Unlike setAccentColor, there is no null check here, so dateView must already be set.
        dateView.setClickable(clickable);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // The size is in pixels and is also handed to systemIcons, so the date and icon labels
        // match.
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        systemIcons.setTextSize(textSize);
    }

    public void setTime(String time) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
        systemIcons.setAccentColor(color);
        // Only dateView is null-checked; systemIcons must already be set.
        if (dateView != null) dateView.setTextColor(accentColor);
    }

    public void setTimeTvVisible(boolean visible) {
    }

    public void setIconSize(int size) {
        iconSize = size;
        // The int is stored in the float field and that float is what is passed on.
        systemIcons.setIconSize(iconSize);
    }

    public void setPaddingHorz(int padding) {
        // For example, padding 8 with horizontalPadding 4 gives 12 on the left and right; top and
        // bottom are reset to 0.
        setPadding(padding + horizontalPadding, 0, padding + horizontalPadding, 0);
    }

    /**
     * Assigned 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
