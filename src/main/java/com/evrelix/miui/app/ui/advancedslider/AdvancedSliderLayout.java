/*
 * A composite row that wraps a Material Slider with a title, summary, optional icon, minus and
 * plus buttons, and a formatted value text. The constructor inflates the child layout and copies
 * styled attributes into fields. onFinishInflate then finds the children, stores them in a
 * SliderBinding and pushes each field through its setter, so every setter needs binding to be
 * assigned first. Each setter keeps a field and the slider in step, and updateValueText renders
 * the slider value using labelDecimals and valueSuffix. The minus, plus, change and touch
 * listeners are constructed with this layout.
 */
package com.evrelix.miui.app.ui.advancedslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.evrelix.miui.R;

import java.util.Arrays;

import unnamed.AdjustClickListener;
import unnamed.Logger;
import unnamed.MinusClickListener;
import unnamed.PlusClickListener;
import unnamed.SliderBinding;
import unnamed.SliderChangeListener;
import unnamed.SliderTouchListener;
import unnamed.SliderValueListener;
import unnamed.ViewFinder;

public final class AdvancedSliderLayout extends ConstraintLayout {

    /**
     * Passes 4, whose 2 bit is clear (4 & 2 == 0), so the XML attributes are read. The inflater
     * then calls onFinishInflate itself.
     */
    public AdvancedSliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    /**
     * Passes 6, whose 2 bit is set (6 & 2 == 2), so no attributes are read and every field keeps
     * its constructor default.
     */
    public AdvancedSliderLayout(Context context) {
        this(context, null, 6);
        // Code-built views get no onFinishInflate call, so the children are bound here.
        onFinishInflate();
    }

    /**
     * Only stored and returned here. This class does not call it itself.
     */
    public AdjustClickListener adjustClickListener;
    public SliderChangeListener sliderChangeListener;
    public String valueSuffix;
    public boolean buttonsVisible;
    public float sliderMin;
    public float sliderMax;
    public float step;
    public boolean tickVisible;
    public boolean stopIndicatorVisible;
    public String title;
    public String summary;
    public int labelBehavior;
    public int labelDecimals;
    /**
     * Final because it is read once from attributes (default false). onFinishInflate turns it into
     * the icon's visibility.
     */
    public final boolean iconVisible;

    public SliderBinding binding;

    public static final int DEFAULT_FLAGS = 0;

    // Bit 2 of the last argument marks the attributes as not given
    public AdvancedSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The style argument passed to the superclass is always 0, whatever the third parameter
        // holds. That parameter only selects whether attrs is used.
        super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);

        // Defaults used when an attribute is absent: empty suffix, range 0 to 100 and step 1. The
        // range minimum, label behavior and decimals keep their zero field defaults.
        valueSuffix = "";

        sliderMax = 100.0F;
        step = 1.0F;

        LayoutInflater inflater = LayoutInflater.from(context);

        // The children are attached to this view at construction, but binding stays null until
        // onFinishInflate looks them up.
        inflater.inflate(R.layout.advanced_slider_layout, this, true);
        TypedArray array = context.obtainStyledAttributes((defStyleAttr & 2) != 0 ? null : attrs,
                R.styleable.AdvancedSliderLayout);
        // Each read falls back to the field's current value, so an absent attribute leaves the
        // default above in place. The index numbers refer to positions in
        // R.styleable.AdvancedSliderLayout.
        this.buttonsVisible = array.getBoolean(3, this.buttonsVisible);
        String text = array.getString(11);
        this.valueSuffix = (text == null) ? this.valueSuffix : text;
        this.sliderMin = array.getFloat(5, this.sliderMin);
        this.sliderMax = array.getFloat(4, this.sliderMax);
        this.step = array.getFloat(6, this.step);
        this.tickVisible = array.getBoolean(9, this.tickVisible);
        this.stopIndicatorVisible = array.getBoolean(7, this.stopIndicatorVisible);
        this.labelBehavior = array.getInt(0, this.labelBehavior);
        this.labelDecimals = array.getInt(1, this.labelDecimals);
        this.labelBehavior = array.getInt(0, this.labelBehavior);
        this.iconVisible = array.getBoolean(2, false);
        this.title = array.getString(10);
        this.summary = array.getString(8);
        // The TypedArray must be recycled after the last read. No index may be read from it after
        // this point.
        array.recycle();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // missingViewId always holds the ID being looked up, so the log at the end names the first
        // missing child. content and icon are checked but not stored in binding.
        int missingViewId = R.id.content;
        View content = ViewFinder.findChildView(
                AdvancedSliderLayout.this, R.id.content);
        if (content != null) {
            missingViewId = android.R.id.icon;
            View icon = ViewFinder.findChildView(
                    AdvancedSliderLayout.this, android.R.id.icon);
            if (icon != null) {
                missingViewId = R.id.minus;
                View minus = ViewFinder.findChildView(
                        AdvancedSliderLayout.this, R.id.minus);
                if (minus != null) {
                    missingViewId = R.id.plus;
                    View plus = ViewFinder.findChildView(
                            AdvancedSliderLayout.this, R.id.plus);
                    if (plus != null) {
                        missingViewId = R.id.slider;
                        View slider = ViewFinder.findChildView(
                                AdvancedSliderLayout.this, R.id.slider);
                        if (slider != null) {
                            missingViewId = R.id.summary;
                            View summary = ViewFinder.findChildView(
                                    AdvancedSliderLayout.this, R.id.summary);
                            if (summary != null) {
                                missingViewId = R.id.title;
                                View title = ViewFinder.findChildView(
                                        AdvancedSliderLayout.this, R.id.title);
                                if (title != null) {
                                    missingViewId = R.id.value;
                                    View value = ViewFinder.findChildView(
                                            AdvancedSliderLayout.this, R.id.value);
                                    if (value != null) {
                                        // binding is assigned only after all eight children are
                                        // found. If any lookup fails, it stays unset.
                                        binding = new SliderBinding();
                                        binding.minus = (AppCompatTextView) minus;
                                        binding.plus = (AppCompatTextView) plus;
                                        binding.slider = (Slider) slider;
                                        binding.summary = (AppCompatTextView) summary;
                                        binding.title = (AppCompatTextView) title;
                                        binding.value = (AppCompatTextView) value;
                                        icon.setVisibility(this.iconVisible ? View.VISIBLE : View.GONE);
                                        setTitle(AdvancedSliderLayout.this.title);
                                        setSummary(AdvancedSliderLayout.this.summary);
                                        // The minimum is applied before the maximum. Each setter
                                        // clamps the slider's current value against the slider's
                                        // other bound as it stands at that moment.
                                        setSliderMin(AdvancedSliderLayout.this.sliderMin);
                                        setSliderMax(AdvancedSliderLayout.this.sliderMax);
                                        setButtonsVisible(AdvancedSliderLayout.this.buttonsVisible);
                                        setStep(AdvancedSliderLayout.this.step);
                                        setTickVisible(AdvancedSliderLayout.this.tickVisible);
                                        setStopIndicatorVisible(AdvancedSliderLayout
                                                .this.stopIndicatorVisible);
                                        setLabelBehavior(AdvancedSliderLayout.this.labelBehavior);
                                        setLabelDecimals(AdvancedSliderLayout.this.labelDecimals);
                                        ((AppCompatTextView) binding.minus).setOnClickListener(new MinusClickListener(AdvancedSliderLayout.this));
                                        ((AppCompatTextView) binding.plus).setOnClickListener(new PlusClickListener(AdvancedSliderLayout.this));
                                        // Listeners are added after the initial setters run, so
                                        // setting the starting range and value does not trigger
                                        // them.
                                        Slider changeSlider = (Slider) binding.slider;
                                        changeSlider.addOnChangeListener(new SliderValueListener(AdvancedSliderLayout.this));
                                        Slider touchSlider = (Slider) binding.slider;
                                        touchSlider.addOnSliderTouchListener(new SliderTouchListener(AdvancedSliderLayout.this));
                                        // Fills the value text once at startup. Later setters that
                                        // change the slider value do not call it here.
                                        updateValueText();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the log line from the resource name of the first missing ID, for example "Missing
        // required view with ID: <package>:id/slider".
        String missingId = "Missing required view with ID: ";
        String resourceEntryName = getResources().getResourceName(missingViewId);
        missingId += resourceEntryName;
        Logger.logError(missingId);
    }

    public final float getValue() {
        return ((Slider) this.binding.slider).getValue();
    }

    public final void setValueSuffix(String value) {
        // A null suffix is stored as an empty string, so updateValueText never appends "null".
        this.valueSuffix = (value == null) ? "" : value;
        updateValueText();
    }

    public final void setSliderChangeListener(SliderChangeListener listener) {
        this.sliderChangeListener = listener;
    }

    public final SliderChangeListener getSliderChangeListener() {
        return this.sliderChangeListener;
    }

    public final void setAdjustClickListener(AdjustClickListener listener) {
        this.adjustClickListener = listener;
    }

    public final AdjustClickListener getAdjustClickListener() {
        return this.adjustClickListener;
    }

    public final void setValue(float value) {
        Slider slider = (Slider) this.binding.slider;
        float min = this.sliderMin;
        float max = this.sliderMax;
        // Checks the range held in the fields, not the slider's own bounds. Inverted fields throw
        // before the slider is touched.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        // Clamps into the field range. For example, with a range of 0 to 100, 150 becomes 100 and
        // -5 becomes 0.
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        slider.setValue(value);
    }

    /**
     * The value is moved up before valueFrom changes, but never above the slider's current
     * valueTo. With valueTo 100 and value 5, a new minimum of 10 sets the value to 10, and a new
     * minimum of 150 sets it to 100.
     */
    public final void setSliderMin(float value) {
        this.sliderMin = value;
        if (((Slider) this.binding.slider).getValue() < value) {
            Slider slider = (Slider) this.binding.slider;
            float valueTo = slider.getValueTo();
            slider.setValue(!(value > valueTo) ? value : valueTo);
        }

        ((Slider) this.binding.slider).setValueFrom(value);
    }

    /**
     * Mirrors setSliderMin. With valueFrom 0 and value 80, a new maximum of 50 sets the value to
     * 50. A maximum below valueFrom sets the value to valueFrom.
     */
    public final void setSliderMax(float value) {
        this.sliderMax = value;
        if (((Slider) this.binding.slider).getValue() > value) {
            Slider slider = (Slider) this.binding.slider;
            float valueFrom = slider.getValueFrom();
            slider.setValue(!(value < valueFrom) ? value : valueFrom);
        }

        ((Slider) this.binding.slider).setValueTo(value);
    }

    /**
     * The field and the slider's step size are updated together. The step does not change the
     * value text format.
     */
    public final void setStep(float value) {
        this.step = value;
        ((Slider) this.binding.slider).setStepSize(value);
    }

    public final void setTickVisible(boolean value) {
        this.tickVisible = value;
        ((Slider) this.binding.slider).setTickVisible(value);
    }

    /**
     * Only the false case changes the slider, setting the stop-indicator size to 0. For true, only
     * the field is updated.
     */
    public final void setStopIndicatorVisible(boolean value) {
        this.stopIndicatorVisible = value;
        if (!value) {
            ((Slider) this.binding.slider).setTrackStopIndicatorSize(0);
        }
    }

    /**
     * The title is hidden when null or whitespace only, so an empty title takes up no space in the
     * row.
     */
    public final void setTitle(String value) {
        this.title = value;
        ((AppCompatTextView) this.binding.title).setText(value);
        AppCompatTextView titleView = (AppCompatTextView) this.binding.title;
        titleView.setVisibility((value == null || value.toString().trim().isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the same visibility rule as setTitle: a null or whitespace-only summary is hidden.
     */
    public final void setSummary(String value) {
        this.summary = value;
        ((AppCompatTextView) this.binding.summary).setText(value);
        AppCompatTextView summaryView = (AppCompatTextView) this.binding.summary;
        summaryView.setVisibility((value == null || value.toString().trim().isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The value is passed straight to the slider's label behavior. Its meaning is defined by the
     * Material Slider.
     */
    public final void setLabelBehavior(int value) {
        this.labelBehavior = value;
        ((Slider) this.binding.slider).setLabelBehavior(value);
    }

    /**
     * Affects only this view's value text, which is redrawn at once. The slider's own label is not
     * changed here.
     */
    public final void setLabelDecimals(int decimals) {
        this.labelDecimals = decimals;
        updateValueText();
    }

    /**
     * Both buttons share a single visibility, so they are always shown or hidden together.
     */
    public final void setButtonsVisible(boolean value) {
        this.buttonsVisible = value;
        int vis = value ? View.VISIBLE : View.GONE;
        ((AppCompatTextView) this.binding.plus).setVisibility(vis);
        ((AppCompatTextView) this.binding.minus).setVisibility(vis);
    }

    public final void updateValueText() {
        // Builds the format from labelDecimals using the default locale. For example, decimals 1,
        // value 42 and suffix "%" give "%.1f", then "42.0%".
        String format = "%." + this.labelDecimals + "f";
        Object[] formatArgs = new Object[]{getValue()};
        String text = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
        ((AppCompatTextView) this.binding.value).setText(text + this.valueSuffix);
    }

    /**
     * Clamps to the slider's own valueFrom and valueTo rather than the fields. For example, with
     * valueTo 100, value 98 plus 5 sets the value to 100.
     */
    public final void adjustValue(float amount) {
        float value = ((Slider) this.binding.slider).getValue();
        float valueFrom = ((Slider) this.binding.slider).getValueFrom();
        float valueTo = ((Slider) this.binding.slider).getValueTo();
        if ((value + amount) < valueFrom) {
            ((Slider) this.binding.slider).setValue(valueFrom);
        } else if ((((Slider) this.binding.slider).getValue() + amount) > valueTo) {
            ((Slider) this.binding.slider).setValue(valueTo);
        } else {
            Slider slider = (Slider) this.binding.slider;
            // Reached only when value plus amount stays inside the slider's bounds, so the sum is
            // set unchanged.
            slider.setValue(slider.getValue() + amount);
        }
    }
}
