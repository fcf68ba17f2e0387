/*
 * Recolors a notification view from its large icon. updateBackground runs the icon's left half
 * through Palette to get a background color, then runs the part from 40% of the width onward to
 * get a text color, raising contrast when needed. It paints the background on the collapsed and
 * expanded views and calls applyColors to tint text and images and to add a gradient behind the
 * icon. backgroundColor, textColor and backgroundHsl are written by updateBackground and read by
 * applyColors. onExpansionChanged reuses them without a new Palette pass.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationColorizer extends NotificationView {

    public final OverlayFilter overlayDrawer;
    public int textColor;
    public float[] backgroundHsl;
    public int backgroundColor;
    public View backgroundView;
    public final int defaultIconHeight;
    /**
     * Each thread gets one three-double scratch array, which is reused on every call instead of
     * being allocated again. It is not cleared between uses, so a caller must overwrite all three
     * entries, as colorToXYZ does.
     */
    public static final ThreadLocal TEMP_DOUBLE3_CACHE;

    public NotificationColorizer(Context context) {
        super(context, 0);
        // The value 106 is in dp. setIconHeight converts it to pixels when the measured column is
        // shorter than 50 px.
        this.defaultIconHeight = 106;
        this.overlayDrawer = new OverlayFilter();
        this.backgroundHsl = null;
    }

    static {
        TEMP_DOUBLE3_CACHE = new ThreadLocal();
    }

    public static double[] getTempDouble3Array() {
        ThreadLocal threadLocal = TEMP_DOUBLE3_CACHE;
        double[] cached = (double[]) threadLocal.get();
        if (cached != null) {
            return cached;
        }
        double[] created = new double[3];
        threadLocal.set(created);
        return created;
    }

    public static boolean isUsableSwatch(Palette.Swatch swatch) {
        // Population is divided by 22500, the pixel area that updateBackground resizes the bitmap
        // to, so a swatch counts only if it covers more than 0.2% of that area, which is more than
        // 45 pixels. A null swatch never counts.
        return swatch != null && (((float) swatch.getPopulation()) / 22500.0f) > 0.002;
    }

    // Prefers a usable vibrant swatch, then a muted one, then the dominant swatch.
    public static int selectSwatchColor(Palette.Swatch preferredVibrant, Palette.Swatch vibrant, Palette.Swatch preferredMuted, Palette.Swatch muted, Palette.Swatch dominant, int defaultColor) {
        boolean isUsablePreferredVibrant = isUsableSwatch(preferredVibrant);
        boolean isUsableVibrant = isUsableSwatch(vibrant);
        // When both vibrant swatches are usable, the preferred one wins unless its population is
        // smaller. For example, populations of 100 and 200 give a ratio of 0.5, so plain vibrant
        // is chosen. If only one is usable it is chosen, and if neither is, the result is null and
        // the muted swatches are tried.
        Palette.Swatch chosen = isUsablePreferredVibrant ? isUsableVibrant ? ((float) preferredVibrant.getPopulation()) / ((float) vibrant.getPopulation()) < 1.0f ? vibrant : preferredVibrant : preferredVibrant : isUsableVibrant ? vibrant : null;
        if (chosen == null) {
            boolean isUsablePreferredMuted = isUsableSwatch(preferredMuted);
            boolean isUsableMuted = isUsableSwatch(muted);
            if (isUsablePreferredMuted && isUsableMuted) {
                float mutedSaturation = muted.getHsl()[1];
                float preferredSaturation = preferredMuted.getHsl()[1];
                // The plain muted swatch replaces the preferred one when its population ratio
                // times its saturation beats the preferred swatch's saturation. For example,
                // populations of 300 and 100 with saturations of 0.2 and 0.5 give 3 × 0.2 = 0.6 >
                // 0.5, so the plain muted swatch wins.
                if (((float) muted.getPopulation()) / ((float) preferredMuted.getPopulation()) * mutedSaturation > preferredSaturation) {
                    preferredMuted = muted;
                }
            } else if (isUsableMuted) {
                preferredMuted = muted;
            } else if (!isUsablePreferredMuted) {
                preferredMuted = null;
            }
            chosen = preferredMuted;
        }
        if (chosen == null) {
            return isUsableSwatch(dominant) ? dominant.getRgb() : defaultColor;
        }
        int chosenColor = chosen.getRgb();
        // A chosen swatch with under 1% of the dominant swatch's population gives way to a
        // dominant swatch whose saturation is above 0.19. For example, a chosen population of 50
        // against 10000 gives 0.005, so the dominant color is returned.
        if (dominant != chosen && ((float) chosen.getPopulation()) / ((float) dominant.getPopulation()) < 0.01f && dominant.getHsl()[1] > 0.19f) {
            return dominant.getRgb();
        }
        return chosenColor;
    }

    @Override
    public final void rebuild() {
        super.rebuild();
        updateIconHeight();
    }

    @Override
    public final void updateBackground() {
        // With no bitmap, nothing is changed, and the fields keep the colors from the previous
        // run.
        Bitmap extractLargeIcon = extractLargeIcon(statusBarNotification.getNotification());
        if (extractLargeIcon != null) {
            Palette.Builder bitmapHolder = new Palette.Builder(extractLargeIcon);
            // The background is sampled from the left half only. clearFilters removes Palette's
            // default filter, so near-white and near-black pixels also count. Resizing to 22500 px
            // matches the area that isUsableSwatch divides by.
            bitmapHolder.setRegion(0, 0, extractLargeIcon.getWidth() / 2, extractLargeIcon.getHeight());
            bitmapHolder.clearFilters();
            bitmapHolder.resizeBitmapArea(22500);
            Palette palette = bitmapHolder.generate();
            Palette.Swatch dominant = palette.getDominantSwatch();
            // The value -1 is opaque white as an ARGB int. It stays the background when Palette
            // finds no dominant swatch.
            int color = -1;
            if (dominant == null) {
                backgroundHsl = null;
            } else {
                color = dominant.getRgb();
                // A near-neutral dominant color is swapped for the most populous non-neutral
                // swatch, but only if the dominant swatch is not much larger.
                if (!AppHelper.isNearNeutral(dominant.getHsl())) {
                    backgroundHsl = dominant.getHsl();
                } else {
                    Palette.Swatch fallback = null;
                    float maxPopulation = -1.0f;
                    Iterator it = palette.getSwatches().iterator();
                    while (it.hasNext()) {
                        Palette.Swatch candidate = (Palette.Swatch) it.next();
                        if (candidate != dominant && candidate.getPopulation() > maxPopulation && !AppHelper.isNearNeutral(candidate.getHsl())) {
                            maxPopulation = candidate.getPopulation();
                            fallback = candidate;
                        }
                    }
                    if (fallback == null) {
                        backgroundHsl = null;
                    } else if (((float) dominant.getPopulation()) / maxPopulation > 2.5f) {
                        backgroundHsl = null;
                    } else {
                        backgroundHsl = fallback.getHsl();
                        color = fallback.getRgb();
                    }
                }
            }
            backgroundColor = color;
            // The same builder is reused, still with cleared filters and the 22500 px resize. Only
            // its region changes, to run from 40% of the width to the right edge; for a width of
            // 100, that is x from 40 to 100.
            bitmapHolder.setRegion((int) (extractLargeIcon.getWidth() * 0.4f), 0, extractLargeIcon.getWidth(), extractLargeIcon.getHeight());
            if (backgroundHsl != null) {
                // BackgroundFilter is built with this instance and is added only when a background
                // HSL was found.
                bitmapHolder.addFilter(new BackgroundFilter(this));
            }
            OverlayFilter overlayFilter = overlayDrawer;
            if (overlayFilter != null) {
                bitmapHolder.addFilter(overlayFilter);
            }
            Palette textPalette = bitmapHolder.generate();
            int background = backgroundColor;
            // Although the array is named lab, colorToXYZ fills it with X, Y and Z on a 0 to 100
            // scale, so lab[1] / 100 is the background's luminance from 0 to 1.
            double[] lab = getTempDouble3Array();
            ColorUtils.colorToXYZ(background, lab);
            // A luminance (XYZ Y) above 0.5 tries dark swatches with a black (0xFF000000)
            // fallback; otherwise light swatches with a white fallback.
            if (lab[1] / 100.0d > 0.5d) {
                textColor = selectSwatchColor(
                        textPalette.getSwatchForTarget(Target.DARK_VIBRANT),
                        textPalette.getSwatchForTarget(Target.VIBRANT),
                        textPalette.getSwatchForTarget(Target.DARK_MUTED),
                        textPalette.getSwatchForTarget(Target.MUTED),
                        textPalette.getDominantSwatch(),
                        -16777216);
            } else {
                textColor = selectSwatchColor(
                        textPalette.getSwatchForTarget(Target.LIGHT_VIBRANT),
                        textPalette.getSwatchForTarget(Target.VIBRANT),
                        textPalette.getSwatchForTarget(Target.LIGHT_MUTED),
                        textPalette.getSwatchForTarget(Target.MUTED),
                        textPalette.getDominantSwatch(),
                        -1);
            }
            // When the text is not distinct from the background, the component at index 2 is first
            // raised by 0.5 and clamped to the range 0 to 1, then lowered by 0.5 from that raised
            // value. Each result is turned back into a color with HSLToColor. For example, 0.3
            // becomes 0.8 and then 0.3, and 0.7 becomes 1.0 and then 0.5. If neither result is
            // distinct, contrastingTextColor picks a color from the background alone.
            if (!AppHelper.isDistinctColor(backgroundColor, textColor)) {
                int currentBackground = backgroundColor;
                float[] components = AppHelper.colorToHsv(textColor);
                float raised = (float) (components[2] + 0.5d);
                components[2] = raised;
                components[2] = AppHelper.clampFloat(raised, 0.0f, 1.0f);
                int adjusted = ColorUtils.HSLToColor(components);
                if (!AppHelper.isDistinctColor(currentBackground, adjusted)) {
                    float lowered = (float) (components[2] - 0.5d);
                    components[2] = lowered;
                    components[2] = AppHelper.clampFloat(lowered, 0.0f, 1.0f);
                    adjusted = ColorUtils.HSLToColor(components);
                    if (!AppHelper.isDistinctColor(currentBackground, adjusted)) {
                        adjusted = AppHelper.contrastingTextColor(currentBackground);
                    }
                }
                textColor = adjusted;
            }
            View view = collapsedView;
            if (view != null) {
                view.setBackgroundColor(backgroundColor);
            }
            View view2 = expandedView;
            if (view2 != null) {
                view2.setBackgroundColor(backgroundColor);
            }
            // The background is also passed to setNotificationBackgroundColor, beyond the two
            // views painted above.
            setNotificationBackgroundColor(backgroundColor);
            applyColors(extractLargeIcon);
        }
    }

    @Override
    public final void onExpansionChanged() {
        // Expanding or collapsing reapplies the stored colors to the views now showing, without
        // running Palette again.
        applyColors(extractLargeIcon(statusBarNotification.getNotification()));
        updateIconHeight();
    }

    public final void applyColors(Bitmap bitmap) {
        ImageView iconView;
        if (bitmap != null) {
            // The child views are collected before the new background view is added. Any earlier
            // background view is removed first, so repeated calls do not stack overlays.
            ArrayList allChildViews = AppHelper.getAllChildViews(this);
            View view = backgroundView;
            if (view != null && view.getParent() != null) {
                ((ViewGroup) backgroundView.getParent()).removeView(backgroundView);
            }
            backgroundView = new View(getContext());
            iconView = null;
            boolean found = false;
            // The content group is child 1 when child 0 is an ExpandButton, and child 0 otherwise.
            // Images get Z 0, the background view Z 1 and everything else Z 2, so the gradient
            // lies above images but below text.
            ViewGroup viewGroup = (getChildAt(0) instanceof ExpandButton) ? (ViewGroup) getChildAt(1) : (ViewGroup) getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ImageView) {
                    childAt.setTranslationZ(0.0f);
                } else {
                    childAt.setTranslationZ(2.0f);
                }
            }
            viewGroup.addView(backgroundView);
            backgroundView.setTranslationZ(1.0f);
            Iterator it = allChildViews.iterator();
            while (it.hasNext()) {
                View view2 = (View) it.next();
                if (view2 instanceof TextView) {
                    ((TextView) view2).setTextColor(textColor);
                } else if (view2 instanceof ImageView) {
                    if (!found) {
                        ImageView candidate = (ImageView) view2;
                        // The first ImageView whose drawable converts to the very same Bitmap
                        // object as the large icon is taken as the icon and left untinted. Every
                        // other ImageView is tinted with textColor.
                        if (AppHelper.drawableToBitmap(candidate.getDrawable()) == bitmap) {
                            found = true;
                            iconView = candidate;
                            continue;
                        }
                    }
                    ((ImageView) view2).setColorFilter(textColor);
                }
            }
            if (iconView != null) {
                // The gradient runs from the background color on the left to transparent, is sized
                // to the icon's measured size and is placed at x = 0, so the icon fades into the
                // background. With no icon found, the added view gets no background or size.
                backgroundView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{backgroundColor, Color.TRANSPARENT}));
                iconView.measure(iconView.getLayoutParams().width, iconView.getLayoutParams().height);
                backgroundView.setLayoutParams(iconView.getLayoutParams());
                backgroundView.getLayoutParams().width = iconView.getMeasuredWidth();
                backgroundView.getLayoutParams().height = iconView.getMeasuredHeight();
                backgroundView.setX(0.0f);
            }
        }
    }

    public final void setIconHeight(ImageView iconView) {
        int bottom;
        // The icon height is taken from the bottom of the main column, or from collapsedView's
        // child 2 if the column is not found. A bottom under 50 px, including 0 when no view
        // exists, falls back to 106 dp.
        View view = CompatUtils.findViewByIdName(collapsedView, "android:id/notification_main_column");
        if (view == null) {
            view = collapsedView.getChildAt(2);
        }
        if (view != null) {
            bottom = view.getBottom();
        } else {
            bottom = 0;
        }
        if (bottom < 50) {
            bottom = AppHelper.pxFromDp(context, defaultIconHeight);
        }
        iconView.getLayoutParams().height = bottom;
    }

    public final Bitmap extractLargeIcon(Notification notification) {
        if (notification == null){
            return null;
        }
        // The parameter is used only for the null check; the bitmap is read from
        // statusBarNotification's notification. When the largeIcon bitmap field gives no bitmap,
        // the Icon from getLargeIcon is loaded as a drawable and converted.
        Bitmap bitmap = new BitmapDrawable(getContext().getResources(), statusBarNotification.getNotification().largeIcon).getBitmap();
        if (bitmap == null) {
            Icon largeIcon = statusBarNotification.getNotification().getLargeIcon();
            if (largeIcon != null) {
                return AppHelper.drawableToBitmap(largeIcon.loadDrawable(context));
            }
        }
        return bitmap;
    }

    public final void updateIconHeight() {
        ViewGroup viewGroup = collapsedView;
        if (viewGroup != null) {
            // A view named right_icon is preferred. If there is none, the first child is used when
            // it is an ImageView, and otherwise the height is left unchanged.
            View view = CompatUtils.findViewByIdName(viewGroup, "android:id/right_icon");
            if (view instanceof ImageView) {
                setIconHeight((ImageView) view);
                return;
            }
            View childAt = collapsedView.getChildAt(0);
            if (childAt instanceof ImageView) {
                setIconHeight((ImageView) childAt);
            }
        }
    }
}
