/*
 * Shows a horizontally scrolling row of rounded colour chips inside a preference row, one chip per
 * entry in gradientColors. Each bind clears the row's container and rebuilds every chip from the
 * list. For each entry, a gradient drawable is built from its start colour, end colour and
 * direction. The drawable is set on an inflated SelectorItemView, which is then sized, spaced and
 * given a GradientClickListener holding this preference and that entry. gradientColors must be set
 * before the row is first bound.
 */
package com.evrelix.miui.Extension.preference.scrollingselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evrelix.miui.R;

import java.util.List;
import java.util.Objects;

import unnamed.AppHelper;
import unnamed.ColorGradientDrawable;
import unnamed.GradientClickListener;
import unnamed.GradientColors;
import unnamed.SelectionCallback;

public final class ScrollingSelectorPreference extends Preference {
    /**
     * Reassigned on every bind, so it points at the container of the row being bound now, not one
     * from an earlier recycled row.
     */
    public LinearLayout scrollContainer;
    /**
     * Entries shown in list order, read again on each bind; changing the list takes effect on the
     * next bind.
     */
    public List<GradientColors> gradientColors;
    public SelectionCallback selectionCallback;

    public ScrollingSelectorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must hold the scrollview and scroll_container ids, because onBindViewHolder
        // looks both up and requireNonNull stops the bind if either is missing.
        setLayoutResource(R.layout.preference_horizontal_selector);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View findViewById = preferenceViewHolder.itemView.findViewById(R.id.scrollview);
        Objects.requireNonNull(findViewById);
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById;
        View findViewById2 = preferenceViewHolder.itemView.findViewById(R.id.scroll_container);
        Objects.requireNonNull(findViewById2);
        this.scrollContainer = (LinearLayout) findViewById2;
        // A reused row still holds the chips of its last bind.
        this.scrollContainer.removeAllViews();
        Context context = getContext();
        LayoutInflater from = LayoutInflater.from(context);
        // Chip geometry in pixels: 52dp wide, 36dp tall, with a 6dp end margin between
        // neighbouring chips.
        int pxFromDp = AppHelper.pxFromDp(context, 52);
        int pxFromDp2 = AppHelper.pxFromDp(context, 36);
        int pxFromDp3 = AppHelper.pxFromDp(context, 6);
        int i = 0;
        for (Object item : gradientColors) {
            int i2 = i + 1;
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }

            GradientColors gradientOption = (GradientColors) item;
            ColorGradientDrawable colorGradientDrawable = new ColorGradientDrawable(2);
            colorGradientDrawable.colors = new int[]{
                    gradientOption.startColor,
                    gradientOption.endColor};
            // Each field change is followed by updateGradient and invalidateSelf, so the drawable
            // is rebuilt and redrawn with the new colours, then again with the direction.
            colorGradientDrawable.updateGradient();
            colorGradientDrawable.invalidateSelf();
            colorGradientDrawable.direction = gradientOption.direction;
            colorGradientDrawable.updateGradient();
            colorGradientDrawable.invalidateSelf();
            // Inflated without a parent, so the chip has no layout params until addView gives it
            // the LinearLayout's default ones. That is why width, height and margin are edited
            // only after addView, and why the MarginLayoutParams cast holds.
            View inflate = from.inflate(R.layout.preference_selector_item, null);
            Objects.requireNonNull(inflate);
            SelectorItemView selectorItemView = (SelectorItemView) inflate;
            LinearLayout linearLayout = this.scrollContainer;
            if (linearLayout == null) {
                AppHelper.throwUninitialized("scrollContainer");
                throw null;
            }

            linearLayout.addView(selectorItemView);
            selectorItemView.setDrawable(colorGradientDrawable);
            // A radius of half the height makes both ends fully round: 36dp tall gives an 18dp
            // corner radius.
            selectorItemView.setRadius(((float) pxFromDp2) * 0.5f);
            selectorItemView.getLayoutParams().width = pxFromDp;
            selectorItemView.getLayoutParams().height = pxFromDp2;
            ViewGroup.LayoutParams layoutParams = selectorItemView.getLayoutParams();
            Objects.requireNonNull(layoutParams);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(pxFromDp3);
            // The params were changed in place rather than through setLayoutParams, so a new
            // layout pass must be requested by hand.
            selectorItemView.requestLayout();
            // Each chip's listener gets its own entry, so a click carries the gradient that was
            // picked.
            selectorItemView.setOnClickListener(new GradientClickListener(this, gradientOption));

            i = i2;
        }
    }

    public ScrollingSelectorPreference(Context context) {
        // Passes null attributes, so code-created instances get the same row layout as inflated
        // ones.
        this(context, null);
    }
}
