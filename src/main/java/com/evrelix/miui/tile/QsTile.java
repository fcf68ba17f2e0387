/*
 * Implements a quick-settings tile view: an icon ImageView plus title and subtitle TextViews,
 * bound from the inflated layout in onFinishInflate, with a TileShape drawable as the icon
 * background. The setters for shape color, gradient colors, gradient direction, gradient toggle
 * and shape all end in refreshGradient, which hands animateGradient either the stored gradient or
 * a flat gradient built from shapeColor. animateGradient either writes the target straight onto
 * the shape or runs three 250 ms animators that report through TileColorAnimator. The views must
 * be inflated before any getter or text/icon setter is used, and no gradient appears until a shape
 * has been set.
 */
package com.evrelix.miui.tile;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelix.miui.R;

import unnamed.AppHelper;
import unnamed.GradientColors;
import unnamed.TileColorAnimator;
import unnamed.TileShape;

public final class QsTile extends LinearLayout {

    public static final int DEFAULT_SHAPE_COLOR = 0;
    /**
     * Solid fill used when gradientEnabled is false; it is drawn as a gradient whose two ends are
     * both this color.
     */
    public int shapeColor;
    /**
     * Target gradient used when gradientEnabled is true; setGradientColors stores the caller's
     * object itself, so setGradientDirection writes into that same object.
     */
    public GradientColors gradientColors = new GradientColors(0, 0, 0);

    public ImageView tileImage;
    public TextView tileTitle;
    public TextView subtitle;

    public TileShape tileShape;

    /**
     * Kept in fields so the next animateGradient call can cancel a run still in progress before
     * starting a new one from the shape's current colors.
     */
    public ValueAnimator gradientStartAnim;
    public ValueAnimator gradientEndAnim;
    public ValueAnimator gradientDirAnim;

    public boolean gradientEnabled;
    /**
     * When false, animateGradient assigns the target colors and direction at once instead of
     * animating.
     */
    public boolean animationsEnabled = true;

    /**
     * Moves the shape toward the given start color, end color and direction; the current values
     * come from tileShape.colors[0] and [1], so the shape's color array must hold at least two
     * entries.
     */
    public final void animateGradient(GradientColors colors) {
        int newGradientColorStart = colors.startColor;
        int newGradientColorEnd = colors.endColor;

        // With no shape set there is nothing to draw on, so every refresh before setTileShape has
        // no visible effect.
        if (tileShape == null) return;

        // The immediate path sets the colors and the direction in turn, each followed by
        // updateGradient and invalidateSelf so the drawable redraws.
        if (!animationsEnabled) {
            tileShape.colors = new int[]{newGradientColorStart, newGradientColorEnd};
            tileShape.updateGradient();
            tileShape.invalidateSelf();
            tileShape.direction = colors.direction;
            tileShape.updateGradient();
            tileShape.invalidateSelf();
            return;
        }

        // Cancelling first stops an older color animation from writing over the new one while both
        // run.
        if (gradientStartAnim != null) gradientStartAnim.cancel();
        if (gradientEndAnim != null) gradientEndAnim.cancel();

        // ArgbEvaluator blends each ARGB channel, so a shift from opaque red to opaque blue passes
        // through purple, not grey.
        gradientStartAnim = ValueAnimator.ofObject(new ArgbEvaluator(), tileShape.colors[0], newGradientColorStart);
        gradientStartAnim.setDuration(250);
        gradientStartAnim.addUpdateListener(new TileColorAnimator(this, 0));
        gradientStartAnim.start();

        gradientEndAnim = ValueAnimator.ofObject(new ArgbEvaluator(), tileShape.colors[1], newGradientColorEnd);
        gradientEndAnim.setDuration(250);
        gradientEndAnim.addUpdateListener(new TileColorAnimator(this, 1));
        gradientEndAnim.start();

        double currentDir;
        // If a direction animation is still running, it is cancelled and the new run starts from
        // gradientColors.direction; otherwise it starts from the direction the shape already
        // holds.
        if (gradientDirAnim != null && gradientDirAnim.isRunning()) {
            if (gradientDirAnim != null) gradientDirAnim.cancel();
            currentDir = gradientColors.direction;
        } else {
            currentDir = tileShape.direction;
        }

        gradientDirAnim = ValueAnimator.ofFloat((float) currentDir, (float) colors.direction);
        gradientDirAnim.setDuration(250);
        gradientDirAnim.addUpdateListener(new TileColorAnimator(this, 2));
        gradientDirAnim.start();
    }

    /**
     * With gradients off, a shapeColor of 0xFF2196F3 becomes GradientColors(0xFF2196F3,
     * 0xFF2196F3, 0): equal ends and direction 0, so the tile fills with one color.
     */
    public final void refreshGradient() {
        if (gradientEnabled) {
            animateGradient(gradientColors);
        } else {
            animateGradient(new GradientColors(shapeColor, shapeColor, 0));
        }
    }

    public final boolean getAnimationsEnabled() {
        return animationsEnabled;
    }

    public final GradientColors getGradientColors() {
        return gradientColors;
    }

    public final ValueAnimator getGradientDirAnim() {
        return gradientDirAnim;
    }

    public final boolean getGradientEnabled() {
        return gradientEnabled;
    }

    public final ValueAnimator getGradientEndAnim() {
        return gradientEndAnim;
    }

    public final ValueAnimator getGradientStartAnim() {
        return gradientStartAnim;
    }

    public final int getShapeColor() {
        return shapeColor;
    }

    /**
     * Calls AppHelper.throwUninitialized while the view is still null, which is the case until
     * onFinishInflate has run.
     */
    public final TextView getSubtitle() {
        if (subtitle == null) AppHelper.throwUninitialized("subtitle");
        return subtitle;
    }

    public final ImageView getTileImage() {
        if (tileImage == null) AppHelper.throwUninitialized("tileImage");
        return tileImage;
    }

    public final TextView getTileTitle() {
        if (tileTitle == null) AppHelper.throwUninitialized("tileTitle");
        return tileTitle;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // getClass() throws NullPointerException if the layout lacks the id, and the cast throws
        // ClassCastException if the view has the wrong type.
        View imageView = findViewById(R.id.tile);
        imageView.getClass();
        setTileImage((ImageView) imageView);

        View titleView = findViewById(R.id.title);
        titleView.getClass();
        setTileTitle((TextView) titleView);

        View subtitleView = findViewById(R.id.subtitle);
        subtitleView.getClass();
        setSubtitle((TextView) subtitleView);
    }

    public final void setAnimationsEnabled(boolean animationsEnabled) {
        this.animationsEnabled = animationsEnabled;
    }

    public final void setGradientColors(GradientColors colors) {
        colors.getClass();

        gradientColors = colors;
        refreshGradient();
    }

    public final void setGradientDirAnim(ValueAnimator gradientDirAnim) {
        this.gradientDirAnim = gradientDirAnim;
    }

    /**
     * Changes the direction inside the shared gradientColors object, so any other holder of that
     * object sees the new value too.
     */
    public final void setGradientDirection(double direction) {
        gradientColors.direction = direction;
        refreshGradient();
    }

    /**
     * Switching this flag animates between the stored gradient and the flat shapeColor fill
     * without losing either value.
     */
    public final void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        refreshGradient();
    }

    public final void setGradientEndAnim(ValueAnimator gradientEndAnim) {
        this.gradientEndAnim = gradientEndAnim;
    }

    public final void setGradientStartAnim(ValueAnimator gradientStartAnim) {
        this.gradientStartAnim = gradientStartAnim;
    }

    public final void setIconPadding(int padding) {
        getTileImage().setPadding(padding, padding, padding, padding);
    }

    /**
     * Needs the image to already have layout params, which it gets from the inflated layout; width
     * and height are set to the same value and requestLayout applies them.
     */
    public final void setImageSize(int imageSize) {
        ViewGroup.LayoutParams layoutParams = getTileImage().getLayoutParams();
        layoutParams.width = layoutParams.height = imageSize;
        getTileImage().requestLayout();
    }

    public final void setShapeColor(int shapeColor) {
        this.shapeColor = shapeColor;
        refreshGradient();
    }

    public final void setSubtitle(TextView subtitle) {
        subtitle.getClass();
        this.subtitle = subtitle;
    }

    public final void setSubtitleText(String text) {
        getSubtitle().setText(text);
        // A null text hides the subtitle entirely (GONE, taking no space); any non-null text shows
        // it again.
        getSubtitle().setVisibility(text == null ? GONE : VISIBLE);
    }

    public final void setTextColor(int color) {
        getTileTitle().setTextColor(color);
        getSubtitle().setTextColor(color);
    }

    public final void setTileIcon(Drawable drawable) {
        getTileImage().setImageDrawable(drawable);
    }

    /**
     * Tints the current drawable directly when one is present, then passes the same color to
     * AppHelper.tintImageView for the ImageView itself.
     */
    public final void setTileIconColor(int color) {
        Drawable drawable = getTileImage().getDrawable();
        if (drawable != null) {
            drawable.setTint(color);
        }
        AppHelper.tintImageView(getTileImage(), color);
    }

    public final void setTileImage(ImageView tileImage) {
        tileImage.getClass();
        this.tileImage = tileImage;
    }

    /**
     * Passing null removes the icon background and makes later gradient refreshes return early; a
     * non-null shape is at once brought to the current colors.
     */
    public final void setTileShape(TileShape shape) {
        tileShape = shape;
        getTileImage().setBackground(tileShape);
        refreshGradient();
    }

    public final void setTileTitle(TextView tileTitle) {
        tileTitle.getClass();
        this.tileTitle = tileTitle;
    }

    public final void setTitleText(String text) {
        getTileTitle().setText(text);
    }

    public final void setTitleTextSize(float size) {
        // Size is taken in scale-independent pixels, so it follows the user's font scale.
        getTileTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public final void setTitleVisibility(int visibility) {
        getTileTitle().setVisibility(visibility);
    }

    // Bit 2 of the mask means the attribute set was left at its default (null)
    public QsTile(Context context, AttributeSet attrs, int mask) {
        // The mask is tested with & 2: 12 (binary 1100) leaves that bit clear and keeps attrs,
        // while 14 (binary 1110) sets it and passes null.
        super(context, (mask & 2) != 0 ? null : attrs, 0, 0);
    }

    public QsTile(Context context, AttributeSet attrs) {
        this(context, attrs, 12);
        context.getClass();
    }

    public QsTile(Context context) {
        // Mask 14 sets the value 2 bit, so the already-null attrs goes through as null.
        this(context, (AttributeSet) null, 14);
        context.getClass();
    }
}
