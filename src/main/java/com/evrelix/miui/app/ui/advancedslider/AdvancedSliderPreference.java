/*
 * Stores one numeric setting as a float, or as a rounded int when roundValues is set, and shows it
 * in an AdvancedSliderLayout. Every constructor ends in loadAttributes, which fills the slider
 * settings and the default value from XML. onBindViewHolder pushes those settings and the stored
 * value into the bound layout, attaches the listeners and keeps that layout. setValueAndSave can
 * then update both the storage and the visible slider.
 */
package com.evrelix.miui.app.ui.advancedslider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evrelix.miui.R;

import java.util.Objects;

import unnamed.AdjustClickListener;
import unnamed.SliderChangeListener;
import unnamed.ValueRef;

public class AdvancedSliderPreference extends Preference {

    public String valueSuffix = "";
    public boolean adjustVisible;
    public float sliderMin;
    public float sliderMax = 100f;
    public float step = 1f;
    public boolean tickVisible;
    public boolean stopIndicatorVisible;
    public int labelBehavior;
    public int labelDecimals;
    public boolean roundValues;

    public String title;
    public String summary;

    public float value;

    public AdvancedSliderLayout sliderLayout;

    public AdvancedSliderPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(Objects.requireNonNull(context), attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdvancedSliderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(Objects.requireNonNull(context), attrs, defStyleAttr, 0);
        loadAttributes(context, attrs, defStyleAttr, 0);
    }

    public AdvancedSliderPreference(Context context, AttributeSet attrs) {
        super(Objects.requireNonNull(context), attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    public AdvancedSliderPreference(Context context) {
        super(Objects.requireNonNull(context), null);
        loadAttributes(context, null, 0, 0);
    }

    /**
     * Each read passes the field's current value as its fallback, so the field initializers act as
     * defaults. For example, a missing max attribute leaves sliderMax at 100 and a missing step
     * leaves it at 1.
     */
    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setLayoutResource(R.layout.preference_advanced_slider_layout);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvancedSliderPreference,
                defStyleAttr, defStyleRes);
        typedArray.getClass();
        adjustVisible = typedArray.getBoolean(2, adjustVisible);
        // A null string means the attribute is absent, so the empty suffix is kept.
        valueSuffix = typedArray.getString(11) == null ? valueSuffix : typedArray.getString(11);
        sliderMin = typedArray.getFloat(4, sliderMin);
        sliderMax = typedArray.getFloat(3, sliderMax);
        step = typedArray.getFloat(5, step);
        tickVisible = typedArray.getBoolean(8, tickVisible);
        stopIndicatorVisible = typedArray.getBoolean(6, stopIndicatorVisible);
        labelBehavior = typedArray.getInt(0, labelBehavior);
        labelDecimals = typedArray.getInt(1, labelDecimals);
        roundValues = typedArray.getBoolean(10, roundValues);

        // Unlike the other fields, title and summary have no fallback and become null when their
        // attributes are absent.
        title = typedArray.getString(9);
        summary = typedArray.getString(7);

        TypedArray typedArray2 = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference,
                defStyleAttr, defStyleRes);
        typedArray2.getClass();
        try {
            // defaultValue wins over android:defaultValue when both are present. A failed read only
            // prints the trace and leaves value unchanged, 0 if never set.
            if (typedArray2.hasValue(androidx.preference.R.styleable.Preference_defaultValue)) {
                value = typedArray2.getFloat(androidx.preference.R.styleable.Preference_defaultValue, value);
            } else if (typedArray2.hasValue(androidx.preference.R.styleable.Preference_android_defaultValue)) {
                value = typedArray2.getFloat(androidx.preference.R.styleable.Preference_android_defaultValue, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both arrays are recycled only after every read, since a recycled TypedArray must not be
        // read again.
        typedArray2.recycle();
        typedArray.recycle();
    }

    /**
     * Rounded mode stores an int, so 2.5 is stored as 3 and 2.4 as 2. Float mode reads the stored
     * value with a NaN default. NaN never equals f, so the first save always writes, and a later
     * save of an unchanged value, such as 5.0 over 5.0, writes nothing.
     */
    public final void saveValue(float f) {
        if (roundValues) {
            persistInt(Math.round(f));
        } else if (shouldPersist()) {
            boolean persist = shouldPersist();
            float current = Float.NaN;
            if (persist) {
                current = getSharedPreferences().getFloat(getKey(), Float.NaN);
            }
            if (f != current) {
                SharedPreferences.Editor editor = getSharedPreferences().edit();
                editor.putFloat(getKey(), f);
                editor.apply();
            }
        }
    }

    /**
     * Storage is updated first. The visible slider changes only if a bind has already set
     * sliderLayout.
     */
    public final void setValueAndSave(float f) {
        saveValue(f);

        if (sliderLayout != null) {
            sliderLayout.setValue(f);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ValueRef pendingSliderValue = new ValueRef();

        AdvancedSliderLayout view = (AdvancedSliderLayout) holder.itemView;
        // Listeners are cleared before the values below are applied, so a recycled view's
        // listeners from an earlier bind don't receive them.
        view.setSliderChangeListener(null);
        view.setAdjustClickListener(null);

        view.setTitle(title);
        view.setSummary(summary);
        view.setValueSuffix(valueSuffix);
        view.setButtonsVisible(adjustVisible);
        view.setSliderMin(sliderMin);
        view.setSliderMax(sliderMax);
        view.setStep(step);
        view.setTickVisible(tickVisible);
        view.setStopIndicatorVisible(stopIndicatorVisible);
        view.setLabelBehavior(labelBehavior);
        view.setLabelDecimals(labelDecimals);

        // The default must match the stored type. A value of 7.6 gives a default int of 8.
        if (roundValues) {
            view.setValue(getPersistedInt(Math.round(value)));
        } else {
            // When persistence is off, the attribute default is shown as is.
            view.setValue(shouldPersist() ? getSharedPreferences().getFloat(getKey(), value) : value);
        }

        view.setAdjustClickListener(null);
        // Both listeners share the same ValueRef, and a new one is made on each bind.
        view.setSliderChangeListener(
                new SliderChangeListener(this, pendingSliderValue));
        view.setAdjustClickListener(new AdjustClickListener(pendingSliderValue, this));

        // Only the most recently bound layout is kept, and setValueAndSave updates that one.
        sliderLayout = view;
    }
}
