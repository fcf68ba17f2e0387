/*
 * A layout row for notification icons whose setters walk every view returned by
 * AppHelper.getAllChildViews and apply one accent colour, icon size or text size to it. Colour and
 * icon size are also kept in fields. Icon views come from a shared layout template, and iconMap
 * holds them by string key.
 */
package com.evrelix.miui.StatusBar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppHelper;
import unnamed.NotificationCenter;
import unnamed.NotificationIconsUpdater;
import unnamed.ViewListener;

public class NotificationIcons extends LinearLayout {

    public Context c;
    public PackageManager pm;

    public ViewListener viewListener;
    public NotificationIconsUpdater rankingListener;

    public int accentColor = Color.WHITE;
    public float iconSize = 0;

    public NotificationCenter notificationStore;
    public final HashMap<String, StatusBarIcon> iconMap = new HashMap<>();

    public StatusBarIcon getStatusBarIconTemplate() {
        // Inflates a fresh icon without a parent, so the caller must add it itself; the cast
        // requires the layout's root to be a StatusBarIcon.
        return (StatusBarIcon) inflate(c, R.layout.status_bar_icon, null);
    }

    public void setAccentColor(int color) {
        accentColor = color;

        ArrayList<View> children = AppHelper.getAllChildViews(this);
        for (View v : children) {
            // TextView is checked first, so a view that is a TextView is coloured as text and
            // never reaches the ImageView tint.
            if (v instanceof TextView) {
                ((TextView)v).setTextColor(accentColor);
            } else if (v instanceof ImageView) {
                AppHelper.tintImageView(((ImageView)v), accentColor);
            }
        }
    }

    public void setIconSize(int size) {
        iconSize = size;

        ArrayList<View> children = AppHelper.getAllChildViews(this);
        for (View v : children) {
            if (v instanceof ImageView) {
                // Every ImageView found must have FrameLayout.LayoutParams, or the cast throws
                // ClassCastException; the size is in pixels and applies to both width and height.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                v.setLayoutParams(layoutParams);
            }
        }
    }

    public void setTextSize(float size) {

        ArrayList<View> children = AppHelper.getAllChildViews(this);
        for (View v : children) {
            if (v instanceof TextView) {
                ((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }



    public NotificationIcons(Context context) {
        this(context, null);
    }

    public NotificationIcons(Context context, AttributeSet attrs) {
        // Passes 0 for both the default style attribute and the default style resource.
        super(context, attrs, 0, 0);
        c = context;
    }
}
