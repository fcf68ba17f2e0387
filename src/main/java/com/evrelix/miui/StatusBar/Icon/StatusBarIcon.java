/*
 * Status bar icon base: a FrameLayout that finds its child image view after inflation, sizes it
 * square and tints drawables into it. Inflation calls onFinishInflate, which runs bindIconView and
 * then the subclass hook initViews. setIconDrawable mutates and tints a drawable, shows it and
 * then calls onColorChanged so subclasses can recolour their own views. onColorChanged,
 * setTextSize and initViews do nothing here.
 */
package com.evrelix.miui.StatusBar.Icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrelix.miui.R;

import unnamed.AppHelper;

public class StatusBarIcon extends FrameLayout {

    public final Context context;

    public ImageView iconView;

    public String key = "";
    public float iconSize;

    public boolean defaultEnabled = true;
    public boolean settingEnabled = true;

    public StatusBarIcon(Context context) {
        this(context, null);
    }

    public StatusBarIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped: super always gets 0 for both style arguments.
        super(context, attrs, 0, 0);
        this.context = context;
    }

    public void initViews() {

    }

    public void bindIconView() {
        iconView = findViewById(R.id.sb_icon);
        // iconSize is truncated, so 17.8 becomes 17 px; it has to be set before inflation
        // finishes, because this runs from onFinishInflate.
        setSbIconParams((int) iconSize);
    }

    public final void setIconDrawable(int color, Drawable drawable) {
        if (iconView == null)
            return;

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable d = drawable == null ? null : drawable.mutate();
        if (d == null)
            return;
        AppHelper.setDrawableColor(color, d);
        iconView.setImageDrawable(d);

        // Reached only when both a view and a drawable exist, so subclasses miss colour changes
        // that are skipped above.
        onColorChanged(color);
    }

    public void onColorChanged(int color) {

    }

    public void setTextSize(float sizePx) {

    }

    public boolean getDefaultEnabled() {
        return defaultEnabled;
    }

    public void setSettingEnabled(boolean settingEnabled) {
        this.settingEnabled = settingEnabled;
    }

    public String getKey() {
        return key;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // bindIconView runs before initViews so subclass setup can already use iconView.
        bindIconView();
        initViews();
    }

    public void setSbIconParams(int boundsPx) {
        if (iconView == null)
            return;

        // The cast requires iconView's parent to be a FrameLayout.
        FrameLayout.LayoutParams sbIconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        sbIconParams.width = boundsPx;
        sbIconParams.height = boundsPx;
        iconView.setLayoutParams(sbIconParams);
    }

}
