/*
 * Card-shaped chip that wraps one ImageView, found by id once inflation finishes, and puts a
 * drawable on it through setDrawable. The view must come from a layout containing R.id.imageview,
 * since getImageView throws while the field is unset.
 */
package com.evrelix.miui.Extension.preference.scrollingselector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.evrelix.miui.R;

import java.util.Objects;

import unnamed.AppHelper;

public final class SelectorItemView extends CardView {
    public ImageView imageView;

    public SelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final ImageView getImageView() {
        ImageView imageView = this.imageView;
        if (imageView == null) {
            AppHelper.throwUninitialized("imageView");
            throw null;
        }
        return imageView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the child ImageView can be found only from here
        // on; calling setDrawable earlier fails in getImageView.
        View findViewById = findViewById(R.id.imageview);
        Objects.requireNonNull(findViewById);
        setImageView((ImageView) findViewById);
    }

    public final void setDrawable(Drawable drawable) {
        Objects.requireNonNull(drawable);
        getImageView().setImageDrawable(drawable);
    }

    public final void setImageView(ImageView imageView) {
        Objects.requireNonNull(imageView);
        this.imageView = imageView;
    }

    public SelectorItemView(Context context) {
        // Null attributes; the ImageView must still be supplied through setImageView before
        // setDrawable works.
        this(context, null);
    }
}
