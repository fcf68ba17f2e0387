/*
 * Drives a brightness slider tile. The constructor reads the smooth-brightness preference and
 * seeds the slider from the stored brightness value. User drags write brightness through
 * ApiLevelChecker and broadcast a changing flag, while the icon follows the system brightness
 * mode. onResume starts a fresh SliderAnimator that the first real drag stops, and onPause clears
 * the drag-tracking flags so the next session captures a new starting position. onStart switches
 * between manual and automatic mode, or shows an info dialog when the app may not write system
 * settings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.evrelix.miui.R;

public final class BrightnessTile extends BaseSliderView {

    /**
     * Running animator, or null; it is replaced on every resume and dropped as soon as the user
     * moves the slider.
     */
    public SliderAnimator animator = null;
    public boolean userChanged = false;
    /**
     * Slider position at the first user event since the last pause; it stays -1 until
     * progressCaptured is set.
     */
    public int initialProgress = -1;
    public boolean progressCaptured = false;
    public boolean smoothBrightness;
    public int brightness;

    public BrightnessTile(Context context, SharedPreferences prefs) {
        super(context, "brightness", prefs);
        brightness = ApiLevelChecker.getMaxBrightness();
        loadSmoothSetting();
        loadSmoothSetting();
        setupSlider(brightness, ApiLevelChecker.toSliderValue(brightness, context, smoothBrightness));
    }

    public final void loadSmoothSetting() {
        SharedPreferences prefs = BaseSliderView.sharedPreferences;
        smoothBrightness = Prefs.getBoolean(
                R.bool.default_smooth_brightness,
                context,
                prefs,
                context.getString(R.string.smooth_brightness_key)
        );
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.ic_brightness_low;
    }

    @Override
    public final int getRightIconRes() {
        return R.drawable.ic_brightness_high;
    }

    @Override
    public final void onLeftIconClick() {
        AppUtils.launchActionSafely(context, Settings.ACTION_DISPLAY_SETTINGS);
    }

    @Override
    public final void onRightIconClick() {
        loadSmoothSetting();
        seekBar.setProgress(ApiLevelChecker.toSliderValue(brightness, context, smoothBrightness));
        int mode = AppUtils.getSystemSettingInt(context, "screen_brightness_mode");
        updateIcon(mode);
    }

    @Override
    public final void onValueChanged(int value, boolean fromUser) {
        if (fromUser) {
            ApiLevelChecker.applyBrightness(context, sharedPreferences, value, brightness);
            updateIcon(0);
            // The first user event only records the position, and because that position equals the
            // current progress, the check below returns, so this event sends no broadcast.
            if (!progressCaptured) {
                initialProgress = seekBar.getProgress();
                progressCaptured = true;
            }

            if (!userChanged) {
                // Further events at the recorded position are ignored until the slider moves; the
                // first real move stops and drops the animator, and only then do broadcasts start.
                if (initialProgress == seekBar.getProgress()) return;
                userChanged = true;
                SliderAnimator anim = animator;
                if (anim != null) {
                    anim.running = false;
                    anim.cancel();
                    animator = null;
                }
            }

            AppUtils.sendBroadcastBoolean(
                    context,
                    "com.example.miui.SLIDER_CHANGING_BRIGHTNESS",
                    "com.example.miui.EXTRA_BOOLEAN",
                    true
            );
        }
    }

    @Override
    public final void refreshSlider() {
        int mode = AppUtils.getSystemSettingInt(context, "screen_brightness_mode");
        updateIcon(mode);
    }

    public final void updateIcon(int mode) {
        int iconRes = 0;
        // Manual mode picks the icon from the slider value: 30 gives low, 100 gives medium and 124
        // gives high. Mode 1 shows the auto icon, and any other mode passes 0 to setIconDrawable.
        if (mode == 0) {
            int brightness = ApiLevelChecker.toSliderValue(this.brightness, context, smoothBrightness);
            if (brightness <= 30) {
                iconRes = R.drawable.ic_brightness_low;
            } else if (brightness <= 123) {
                iconRes = R.drawable.ic_brightness_medium;
            } else {
                iconRes = R.drawable.ic_brightness_high;
            }
        } else if (mode == 1) {
            iconRes = R.drawable.ic_brightness_auto;
        }
        setIconDrawable(iconRes);
    }

    @Override
    public final void onStart() {
        if (!android.provider.Settings.System.canWrite(context)) {
            new InfoDialog(context, 14).show();
        } else {
            // Toggle between manual (0) and automatic (1) brightness mode.
            int newMode = (AppUtils.getSystemSettingInt(context, "screen_brightness_mode") == 1 ? 1 : 0) ^ 1;
            // Only a current mode of 1 becomes 0; any other value read becomes 1.
            AppUtils.putSystemSettingInt(newMode, context, "screen_brightness_mode");
            updateIcon(newMode);
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
        // Clearing these makes the next drag record a fresh starting position.
        userChanged = false;
        initialProgress = -1;
        progressCaptured = false;
        loadSmoothSetting();
    }

    @Override
    public final void onResume() {
        userChanged = false;
        SliderAnimator anim = animator;
        if (anim != null) {
            anim.running = false;
            anim.cancel();
            animator = null;
        }
        // Stopping the old animator first keeps at most one animator per tile.
        animator = new SliderAnimator(this);
        animator.start();
        if (!android.provider.Settings.System.canWrite(context)) {
            new InfoDialog(context, 14).show();
        }
    }
}
