/*
 * Plain holder: all six fields start null, and nothing here looks up the views or checks that they
 * were found.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.slider.Slider;

/**
 * The child views of an AdvancedSliderLayout, bound once its layout is inflated.
 */
public final class SliderBinding {
    public AppCompatTextView minus;
    public AppCompatTextView plus;
    public Slider slider;
    public AppCompatTextView summary;
    public AppCompatTextView title;
    public AppCompatTextView value;
}
