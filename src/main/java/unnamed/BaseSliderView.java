/*
 * Abstract base for a slider row built around a SeekBar with an icon on each side. setupSlider
 * inflates the layout, colors the icons and track from preferences, sets the range and value, and
 * installs listeners that each receive this instance. Subclasses supply the icon resources and the
 * click, value, refresh and lifecycle hooks. The constructor must run before setupSlider, and
 * setupSlider before setIconDrawable or setIconTint, because those two dereference views that
 * setupSlider assigns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrelix.miui.R;

public abstract class BaseSliderView {

    public final Context context;

    public final String key;

    /**
     * Static, so every instance shares it and each new constructor call replaces it for all
     * earlier sliders too.
     */
    public static SharedPreferences sharedPreferences;

    public int iconRes = 0;

    public static int defaultTrackColor;
    public static float sliderHeight;

    public ConstraintLayout sliderRoot;
    public CardView cardView;

    public ImageView leftIcon;
    public ImageView rightIcon;

    public SeekBar seekBar;

    public final AppSettings styleHelper;

    public BaseSliderView(
            Context context,
            String key,
            SharedPreferences sharedPreferences
    ) {
        this.context = context;
        this.key = key;
        BaseSliderView.sharedPreferences = sharedPreferences;

        // sliderHeight is static as well, so each construction rereads slider_height and
        // overwrites it for every slider.
        sliderHeight = context.getResources().getDimension(R.dimen.slider_height);
        styleHelper = AppSettings.getInstance(context, BaseSliderView.sharedPreferences);
    }

    public abstract void onLeftIconClick();

    public abstract void onRightIconClick();

    public abstract int getLeftIconRes();

    public abstract int getRightIconRes();

    public abstract void onValueChanged(int value, boolean fromUser);

    public abstract void refreshSlider();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();


    public final void setupSlider(int max, int value) {
        // Inflated with a null parent, so sliderRoot is not attached and the caller must add it to
        // a view hierarchy.
        sliderRoot = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.slider_layout_right, null);
        rightIcon = sliderRoot.findViewById(R.id.slider_icon_right);
        leftIcon = sliderRoot.findViewById(R.id.slider_icon_left);
        cardView = sliderRoot.findViewById(R.id.slider_card);

        SharedPreferences p = Prefs.getPreferences(context, context, 0);
        setIconTint(p.getInt(context.getString(R.string.key_slider_icon_color), context.getColor(R.color.default_slider_icon_color)));

        leftIcon.setImageDrawable(context.getDrawable(getLeftIconRes()));
        rightIcon.setImageDrawable(context.getDrawable(getRightIconRes()));

        seekBar = sliderRoot.findViewById(R.id.slider_seekbar);
        SharedPreferences prefs = Prefs.getPreferences(context, 0);
        setTrackTint(prefs.getInt(context.getString(R.string.key_slider_track_color), context.getColor(R.color.default_slider_track_color)));

        // Max goes first because SeekBar clamps progress to the current max: with the default max
        // of 100, setting value 200 before max 255 would leave the progress at 100.
        seekBar.setMax(max);
        seekBar.setProgress(value);

        refreshSlider();

        // Attached only after setProgress and refreshSlider, so the initial value set above
        // reaches no listener.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(2, this));

        LongClickHandler longClickListener = new LongClickHandler(2, this);

        // One click listener and one long-click handler are shared by both icons, and each is
        // given this slider.
        SliderIconClickListener clickListener = new SliderIconClickListener(this);

        leftIcon.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        rightIcon.setOnLongClickListener(longClickListener);
        leftIcon.setOnLongClickListener(longClickListener);

    }

    public final void setIconDrawable(int resId) {
        // Compares against iconRes, which starts at 0; on a match nothing changes, otherwise both
        // icons receive the same Drawable instance.
        if (iconRes == resId) return;

        Drawable drawable = context.getDrawable(resId);
        rightIcon.setImageDrawable(drawable);
        leftIcon.setImageDrawable(drawable);
    }

    public final void setIconTint(int color) {
        // An icon is tinted only when it has a background drawable; icons without one keep their
        // current tint.
        if (rightIcon.getBackground() != null) {
            rightIcon.setImageTintList(ColorStateList.valueOf(color));
        }

        if (leftIcon.getBackground() != null) {
            leftIcon.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public final void setTrackTint(int color) {
        // seekBar is null until setupSlider assigns it, so a call made before that does nothing.
        if (seekBar != null)  {
            ColorStateList stateList = ColorStateList.valueOf(color);
            seekBar.setProgressTintList(stateList);
            seekBar.setProgressBackgroundTintList(stateList);
            // When VersionUtil.isAtLeast(22) is false, the progress drawable is also tinted
            // directly through AppUtils.tintDrawable.
            if (!VersionUtil.isAtLeast(22)) {
                AppUtils.tintDrawable(seekBar.getProgressDrawable(), color);
            }
        }
    }

}
