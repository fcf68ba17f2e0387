package unnamed;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import com.evrelix.miui.R;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

public final class WallpaperBackground {
    public static WallpaperBackground instance;
    public Context context;
    public ValueAnimator animator;
    public WallpaperManager wallpaperManager;
    public ScreenshotLauncher blurHelper;

    public Bitmap bitmap;
    public Drawable drawable;
    public FrameLayout container;
    public ImageView imageView;

    public int wallpaperId;
    public int backgroundType;
    public int color;
    public float fadeAlpha;
    public float alpha;
    public SharedPreferences prefs;
    public boolean blanked;

    public static WallpaperBackground getInstance(Context context) {
        return create(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static WallpaperBackground create(Context context, SharedPreferences prefs) {

        if (instance == null) {
            context = context.getApplicationContext();
            WallpaperBackground wallpaperBackground = new WallpaperBackground();
            wallpaperBackground.bitmap = null;
            wallpaperBackground.blanked = false;
            wallpaperBackground.drawable = null;
            wallpaperBackground.wallpaperId = -1;
            wallpaperBackground.animator = null;
            wallpaperBackground.prefs = prefs;
            wallpaperBackground.context = context;
            wallpaperBackground.blurHelper = new ScreenshotLauncher(context, 0.2f, new int[]{1});
            wallpaperBackground.backgroundType = prefs.getInt("key_background_type", 0);
            wallpaperBackground.wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperBackground.color = prefs.getInt(context.getString(R.string.key_background_fade_color), context.getColor(R.color.default_background_fade_color));
            wallpaperBackground.fadeAlpha = Color.alpha(wallpaperBackground.color) / 255f;
            wallpaperBackground.updateColors();
            wallpaperBackground.updateColors();

            instance = wallpaperBackground;
            return instance;
        }
        return instance;

    }

    public final void updateColors() {
        ScreenStateTracker tracker = ScreenStateTracker.getInstance(context, prefs);
        tracker.fadeAlpha = fadeAlpha;
        tracker.dimAlpha = 0.39215687f;
        int color = this.color;
        int opaqueColor = tracker.primaryColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        if (tracker.overlay != null) {
            tracker.overlay.setBackgroundColor(opaqueColor);
        }
        int panelColor = SlidingUpPanelLayout.gradientColor;
        int opaquePanelColor = tracker.secondaryColor = Color.argb(255, Color.red(panelColor), Color.green(panelColor), Color.blue(panelColor));
        View backgroundView = tracker.backgroundView;
        if (backgroundView == null) {
            return;
        }
        backgroundView.setBackgroundColor(opaquePanelColor);
    }

    public final void setBackgroundType(int type) {
        backgroundType = type;

        prefs.edit().putInt("key_background_type", backgroundType).apply();

        clear();

        switch (backgroundType) {
            case 2:
                loadWallpaper();
                break;

            case 0:
            case 1:
            default:
                break;
        }
    }

    public final void refresh() {
        switch (backgroundType) {
            case 0:
                SlidingUpPanelLayout.maxFadeAlpha = 0.76f;
                break;
            case 1:
                SlidingUpPanelLayout.maxFadeAlpha = 0.48f;

                bitmap = null;
                blurHelper.start(new ScreenshotRequest(0, this));
                break;
            case 2:
                SlidingUpPanelLayout.maxFadeAlpha = 0.48f;
                loadWallpaper();
                break;
            default:
                break;
        }
    }

    public final void clear() {
        drawable = null;
        bitmap = null;

        wallpaperId = -1;

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public final void loadWallpaper() {
        WallpaperManager wallpaperManager = this.wallpaperManager;

        if (VersionUtil.isAtLeast(23) && !wallpaperManager.isWallpaperSupported()) {
            return;
        }

        if (AppUtils.checkSelfPermissionCompat(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            backgroundType = 0;

            clear();
            return;
        }

        int newId = 0;

        if (VersionUtil.isAtLeast(24)) {
            newId = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        }

        if (wallpaperId == newId) {
            if (imageView != null) {
                if (imageView.getDrawable() == null) {
                    imageView.setImageDrawable(drawable);
                }
            }
            return;
        } else {
            newId = 0;
            if (VersionUtil.isAtLeast(24)) {
                newId = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            }
            wallpaperId = newId;
        }

        drawable = wallpaperManager.getDrawable();

        if (drawable == null) {
            clear();
            return;
        }

        bitmap = AppUtils.drawableToBitmap(drawable);

        if (bitmap == null) {
            clear();
            return;
        }

        bitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * 0.2f),
                (int) (bitmap.getHeight() * 0.2f),
                false);

        applyBlurredBitmap(bitmap);
    }

    public final void applyBlurredBitmap(Bitmap bitmap) {
        if (bitmap == null || imageView == null) {
            clear();
            return;
        }

        blanked = false;

        this.bitmap = bitmap;

        Context context = imageView.getContext();

        View tintedView = new View(context);
        tintedView.setTag("");

        BlurParams tintHelper = new BlurParams();
        tintHelper.color = 0;
        tintHelper.radius = 16;

        tintHelper.color = ColorUtils.setAlphaComponent(color, (int) ((0.12f) * 255));

        BlurComposer blurHelper = new BlurComposer(context, bitmap, tintHelper);

        tintHelper.width = bitmap.getWidth();
        tintHelper.height = bitmap.getHeight();

        BlurJob blurJob = new BlurJob(imageView.getContext(), bitmap, tintHelper, imageView::setImageDrawable);
        BlurJob.EXECUTOR.execute(new TaskRunner(1, blurJob));
    }

    public final void onSlide(float slideOffset) {
        if (slideOffset == 0 && !blanked && backgroundType == 1) {
            blanked = true;
            imageView.setImageDrawable(null);
        }

        switch (backgroundType) {
            case 0:
                if (container != null) {
                    container.setBackgroundColor(ColorUtils.setAlphaComponent(color, (int) ((fadeAlpha * slideOffset) * 255)));
                }
                break;
            case 1:
            case 2:
                imageView.setAlpha(1f * slideOffset);
                break;
        }
    }

    public final void animateFade(float min, float max, int dur, final boolean wasScreenUnlocked) {
        animator = ValueAnimator.ofObject(new FloatEvaluator(), min, max).setDuration(dur);
        animator.addUpdateListener(new FadeUpdateListener(0, this));
        animator.addListener(new FadeEndListener(wasScreenUnlocked, 0, this));
        animator.start();
    }
}
