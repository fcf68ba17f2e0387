/*
 * Combines a heart LikeButton with a count label and keeps the stored count and the label text
 * equal. Callers seed the count with setNumberOfFavorites and then adjust it with increment and
 * decrement. The heart's state is set with setFavorited, and likes are reported through the
 * listener given to setOnFavoriteListener.
 */
package com.evrelix.miui.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.evrelix.miui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FavoriteButton extends FrameLayout {
    private final TextView countText;
    private final LikeButton likeButton;
    private long likeCount;

    /**
     * Kotlin default-argument bridge: mask bits 2, 4 and 8 default the attribute set to null and
     * defStyleAttr and defStyleRes to 0.
     */
    public FavoriteButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public FavoriteButton(Context context) {
        // Mask 14 is 2 plus 4 plus 8, so all three arguments default.
        this(context, null, 0, 0, 14, null);
    }

    public FavoriteButton(Context context, AttributeSet attributeSet) {
        // Mask 12 is 4 plus 8, so both style arguments default.
        this(context, attributeSet, 0, 0, 12, null);
    }

    public FavoriteButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Mask 8 defaults only defStyleRes.
        this(context, attributeSet, defStyleAttr, 0, 8, null);
    }

    public FavoriteButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // The layout must be inflated into this frame before the findViewById calls below, or they
        // would not find the heart and count views.
        View.inflate(context, R.layout.button_favorite, this);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.FavoriteButton, 0, 0);
        obtainStyledAttributes.getString(0);
        // After recycle the TypedArray goes back to the pool and must not be read again.
        obtainStyledAttributes.recycle();
        View findViewById = findViewById(R.id.heart_btn);
        this.likeButton = (LikeButton) findViewById;
        View findViewById2 = findViewById(R.id.num_favs_text);
        this.countText = (TextView) findViewById2;
    }

    /**
     * The count is clamped at zero. From 0 it goes to -1 and is reset to 0, so the label never
     * shows a negative number.
     */
    public final void decrement() {
        this.likeCount--;
        if (this.likeCount < 0) {
            this.likeCount = 0;
        }
        this.countText.setText(String.valueOf(this.likeCount));
    }

    public final void increment() {
        // There is no clamp here; the label shows the new count as a plain decimal.
        this.likeCount++;
        this.countText.setText(String.valueOf(this.likeCount));
    }

    public final void triggerLike() {
        LikeButton likeButton2 = this.likeButton;
        // Runs the LikeButton's own click handling with itself as the clicked view, the same path
        // a user tap takes.
        likeButton2.onClick(likeButton2);
    }

    public final void setFavorited(boolean z) {
        // The value is boxed because setLiked takes a Boolean object.
        this.likeButton.setLiked(Boolean.valueOf(z));
    }

    public final void setNumberOfFavorites(long count) {
        // Replaces the count outright, and later increment and decrement calls start from this
        // value.
        this.likeCount = count;
        this.countText.setText(String.valueOf(count));
    }

    public final void setOnFavoriteListener(OnLikeListener listener) {
        this.likeButton.setOnLikeListener(listener);
    }
}
