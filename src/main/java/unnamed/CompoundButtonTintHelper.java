/*
 * Applies tint settings to the drawable of a compound button or of a checkable text view, and
 * reads a compound button's drawable and tint from XML attributes. The two apply methods share the
 * tint list, the tint mode and their has-flags. They act only when a drawable exists and at least
 * one flag is set. loadFromAttributes writes straight to the button and leaves those fields
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CompoundButtonTintHelper {
    public final TextView view;
    public ColorStateList buttonTintList;
    public PorterDuff.Mode buttonTintMode;
    public boolean dirty;
    /**
     * Each flag goes with its value field, and a value is applied only while its flag is true, so
     * a null tint list can still be applied on purpose.
     */
    public boolean hasButtonTint;
    public boolean hasButtonTintMode;

    public CompoundButtonTintHelper(TextView textView) {
        this.buttonTintList = null;
        this.buttonTintMode = null;
        this.hasButtonTint = false;
        this.hasButtonTintMode = false;
        this.view = textView;
    }

    /**
     * Works only when the wrapped view is a CompoundButton, because the cast is unchecked.
     */
    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton)this.view;
        Drawable drawable = compoundButton.getButtonDrawable();
        if (drawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // Mutates first so the tint does not reach other drawables that share the same
            // constant state.
            drawable = drawable.mutate();
            if (this.hasButtonTint) {
                drawable.setTintList(this.buttonTintList);
            }
            if (this.hasButtonTintMode) {
                drawable.setTintMode(this.buttonTintMode);
            }
            // Copies the view's current state onto the drawable so the tint shows the right colour
            // at once, for example for a checked or pressed button.
            if (drawable.isStateful()) {
                drawable.setState(compoundButton.getDrawableState());
            }
            // Sets the mutated drawable back so the button holds the tinted instance.
            compoundButton.setButtonDrawable(drawable);
        }
    }

    public void applyCheckMarkTint() {
        // The view must implement CheckableView, or this cast fails.
        CheckableView object = (CheckableView)this.view;
        Drawable drawable = object.getCheckMarkDrawable();
        if (drawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            drawable = drawable.mutate();
            if (this.hasButtonTint) {
                drawable.setTintList(this.buttonTintList);
            }
            if (this.hasButtonTintMode) {
                drawable.setTintMode(this.buttonTintMode);
            }
            if (drawable.isStateful()) {
                drawable.setState(((TextView)object).getDrawableState());
            }
            object.setCheckMarkDrawable(drawable);
        }
    }

    public void loadFromAttributes(AttributeSet attributeSet, int n) {
        CompoundButton compoundButton = (CompoundButton)this.view;
        Context context = compoundButton.getContext();
        int[] nArray = StyleableAttrs.compoundButtonAttrs;
        FeatureFlagHelper attributes = FeatureFlagHelper.obtainFromAttributes(context, attributeSet, nArray, n);
        TypedArray typedArray = (TypedArray)attributes.listeners;
        gv1.m(compoundButton, compoundButton.getContext(), nArray, attributeSet, (TypedArray)attributes.listeners, n);
        try {
            loadButton: {
                // Index 1 is tried first; a missing resource falls through to index 0, and the
                // break skips that fallback once index 1 succeeds.
                if (typedArray.hasValue(1)) {
                    int resourceId = typedArray.getResourceId(1, 0);
                    if (resourceId != 0) {
                        try {
                            compoundButton.setButtonDrawable(dj0.B(compoundButton.getContext(), resourceId));
                            break loadButton;
                        }
                        catch (Resources.NotFoundException notFoundException) {
                            // Falls back to the attribute at index 0.
                        }
                    }
                }
                if (typedArray.hasValue(0)) {
                    int resourceId = typedArray.getResourceId(0, 0);
                    // A resource id of 0 means the attribute holds no resource, so the drawable is
                    // left unchanged.
                    if (resourceId != 0) {
                        compoundButton.setButtonDrawable(dj0.B(compoundButton.getContext(), resourceId));
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(attributes.getColorStateListFromAttr(2));
            }
            if (typedArray.hasValue(3)) {
                compoundButton.setButtonTintMode(TintModes.parse(typedArray.getInt(3, -1), null));
            }
        }
        finally {
            // Recycles in finally so the attributes are released even if setting a drawable
            // throws.
            attributes.recycleAttributes();
        }
    }
}
