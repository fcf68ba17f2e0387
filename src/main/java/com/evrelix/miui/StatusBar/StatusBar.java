package com.evrelix.miui.StatusBar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrelix.miui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AppHelper;

/**
 * Draws its own background shape in onDraw instead of using a background drawable. Background
 * colour, accent colour and sizes are pushed down to the clock and icon groups.
 */
public class StatusBar extends ConstraintLayout {

    public final Context context;

    public int cornerSize;

    public float textSize = 0;
    public float iconSize = 0;

    public int accentColor = 0xffffffff;
    public boolean use24hrClock;

    public final Paint backgroundPaint = new Paint();
    public final Path backgroundPath = new Path();

    public TextView clockView;
    public NotificationIcons notificationIcons;
    public SystemIcons systemIcons;

    public View statusBarArea;

    public StatusBar(Context context) {
        super(context);

        // ViewGroups skip onDraw by default. Without this line the background path would never be
        // painted.
        setWillNotDraw(false);

        this.context = getContext();

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    public StatusBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setWillNotDraw(false);

        this.context = getContext();

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The fill is flat along the top from x=0 to the area's right edge. Each side then curves
        // outward by cornerSize down to the bottom, with control points at 45% and 55% of
        // cornerSize. For example, left 100, right 500 and cornerSize 22 give a bottom edge from
        // 78 to 522. statusBarArea must already be found in onFinishInflate.
        int canvasHeight = getHeight();
        int statusBarLeft = statusBarArea.getLeft();
        int statusBarRight = statusBarArea.getRight();

        backgroundPath.reset();
        backgroundPath.moveTo(0, 0);
        backgroundPath.lineTo(statusBarRight, 0);
        backgroundPath.cubicTo(statusBarRight + cornerSize * 0.45f, 0, statusBarRight + cornerSize * 0.55f, canvasHeight, statusBarRight + cornerSize, canvasHeight);
        backgroundPath.lineTo(statusBarLeft - cornerSize, canvasHeight);
        backgroundPath.cubicTo(statusBarLeft - cornerSize * 0.55f, canvasHeight, statusBarLeft - cornerSize * 0.45f, 0, statusBarLeft, 0);
        backgroundPath.close();

        canvas.drawPath(backgroundPath, backgroundPaint);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The corner flare is 22 dp converted to pixels, so its width scales with screen density.
        cornerSize = AppHelper.pxFromDp(context, 22);

        statusBarArea = findViewById(R.id.status_bar_area);

        clockView = findViewById(R.id.clock);
        notificationIcons = findViewById(R.id.notification_icons);
        systemIcons = findViewById(R.id.system_icons);

        // System icons are packed to the left.
        systemIcons.setGravity(Gravity.LEFT);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Colours come from preferences, falling back to resource colours. setBackgroundColor here
        // changes the paint used by onDraw.
        setAccentColor(prefs.getInt(context.getString(R.string.key_status_bar_icon_color), context.getColor(R.color.status_bar_icon_color)));
        setBackgroundColor(prefs.getInt(context.getString(R.string.key_status_bar_background_color), context.getColor(R.color.status_bar_background_color)));

        Resources res = context.getResources();
        textSize = res.getDimension(R.dimen.status_bar_text_size);
        // The icon size is truncated to whole pixels; text size keeps its fraction.
        iconSize = (int) res.getDimension(R.dimen.status_bar_icon_size);

        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        systemIcons.setTextSize(textSize);
        systemIcons.setIconSize((int) iconSize);

        notificationIcons.setTextSize(textSize);
        notificationIcons.setIconSize((int) iconSize);
    }

    public void setAccentColor(int color) {
        // The colour is stored before any child is recoloured. Afterwards it reaches every
        // TextView and ImageView returned for this view.
        accentColor = color;

        systemIcons.setAccentColor(color);
        notificationIcons.setAccentColor(accentColor);

        ArrayList<View> children = AppHelper.getAllChildViews(this);
        for (View v : children) {
            if (v instanceof TextView) {
                ((TextView)v).setTextColor(accentColor);
            } else if (v instanceof ImageView) {
                AppHelper.tintImageView(((ImageView)v), accentColor);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setSize(float size) {
        // One pixel value sets both icon and text size for every part of the bar.
        systemIcons.setIconSize(size);
        systemIcons.setTextSize(size);

        notificationIcons.setIconSize((int) size);
        notificationIcons.setTextSize(size);

        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setUse24hrClock(boolean use) {
        use24hrClock = use;

        // The time is formatted once, when this is called; for example 14:05 as "HH:mm" or 2:05 PM
        // as "h:mm a". Nothing shown here updates the clock afterwards.
        SimpleDateFormat sdf = new SimpleDateFormat(use24hrClock ? "HH:mm" : "h:mm a", Locale.getDefault());
        clockView.setText(sdf.format(new Date()));
    }
}
