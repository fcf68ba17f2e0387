/*
 * Colours a notification card from its large icon. updateBackgroundColor runs a palette over one
 * part of the icon to choose backgroundColor. It runs a second, filtered palette over another part
 * to choose a textColor with enough contrast. It then paints the content views and the card, and
 * calls insertGradientStrip. insertGradientStrip tints text and images with those colours and lays
 * a background-to-transparent fade over the large icon, so it needs updateBackgroundColor to have
 * set the colours first. onExpandChanged rebuilds the strip from the stored colours, and
 * bindNotification and onExpandChanged resize the icon to the main column.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ColorizedNotificationLayout extends NotificationCardView {

    /**
     * Per-thread scratch array of three doubles for the colour-to-XYZ conversion, created lazily
     * by updateBackgroundColor and getTempDouble3Array.
     */
    public static final ThreadLocal threadDoubleArray = new ThreadLocal();
    /**
     * Background chosen from the first palette pass, or -1 (opaque white) when there is no
     * dominant swatch. It paints the content views and the card, and starts the gradient.
     */
    public int backgroundColor;
    /**
     * HSL of the swatch used as background, or null when the background fell back to the dominant
     * black or white colour. A non-null value adds BackgroundSwatchFilter to the second palette
     * pass.
     */
    public float[] backgroundHsl;
    /**
     * Created in the constructor and added to the second pass's filters after the optional
     * background filter.
     */
    public final DefaultSwatchFilter colorFilter;
    /**
     * Extra view added to the main column on each insertGradientStrip call; the previous one is
     * first detached from its parent.
     */
    public View gradientStrip;
    /**
     * Fallback icon height in dp, used when the main column's bottom is under 50 px.
     */
    public final int minIconHeightDp;
    /**
     * Colour given to every TextView and used as a colour filter on tinted images.
     */
    public int textColor;

    public ColorizedNotificationLayout(Context context) {
        super(context);
        minIconHeightDp = 106;
        colorFilter = new DefaultSwatchFilter();
        backgroundHsl = null;
    }

    /**
     * A null notification returns null; otherwise the icon is read from statusBarNotification, not
     * from the argument. The legacy largeIcon bitmap is wrapped first, and only if that yields no
     * bitmap is the Icon drawable loaded and converted.
     */
    public final Bitmap getLargeIconBitmap(Notification notification) {
        Icon largeIcon;
        if (notification == null) {
            return null;
        }
        Bitmap bitmap = new BitmapDrawable(getContext().getResources(), statusBarNotification.getNotification().largeIcon).getBitmap();
        if (bitmap == null && (largeIcon = statusBarNotification.getNotification().getLargeIcon()) != null) {
            return AppUtils.drawableToBitmap(largeIcon.loadDrawable(context));
        }
        return bitmap;
    }

    /**
     * A null icon leaves the views untouched. Otherwise images get Z 0, the strip Z 1 and other
     * children Z 2, so the strip draws over images but under text and other views.
     */
    public final void insertGradientStrip(Bitmap icon) {
        ArrayList viewsToColorize;
        if (icon == null) {
            return;
        }
        viewsToColorize = AppUtils.flattenChildViews(this);
        if (gradientStrip != null && gradientStrip.getParent() != null) {
            ((ViewGroup) gradientStrip.getParent()).removeView(gradientStrip);
        }
        gradientStrip = new View(getContext());
        ViewGroup mainColumn;
        // When the first child is the overlay, the main column is the second child.
        if (getChildAt(0) instanceof NotificationOverlay) {
            mainColumn = (ViewGroup) getChildAt(1);
        } else {
            mainColumn = (ViewGroup) getChildAt(0);
        }
        // Keep images below the strip and everything else above it.
        for (int i = 0; i < mainColumn.getChildCount(); i++) {
            View child = mainColumn.getChildAt(i);
            if (child instanceof ImageView) {
                child.setTranslationZ(0);
            } else {
                child.setTranslationZ(2f);
            }
        }
        mainColumn.addView(gradientStrip);
        gradientStrip.setTranslationZ(1f);
        int colorizedIcon = 0;
        View outIcon = null;
        int size = viewsToColorize.size();
        for (int i = 0; i < size; i++) {
            View child = (View) viewsToColorize.get(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
                continue;
            }
            if (child instanceof ImageView) {
                // Compares Bitmap instances by reference. Only the first ImageView whose drawable
                // converts to the same object as icon is left untinted and becomes the strip's
                // target; every other image, including later matches, gets textColor as a colour
                // filter.
                if (colorizedIcon != 0 || AppUtils.drawableToBitmap(((ImageView) child).getDrawable()) != icon) {
                    ((ImageView) child).setColorFilter(textColor);
                    continue;
                }
                colorizedIcon = 1;
                outIcon = child;
            }
        }
        if (outIcon != null) {
            // Fade the background colour out over the large icon.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{backgroundColor, Color.TRANSPARENT});
            gradientStrip.setBackground(gradient);
            // The strip copies the icon's layout params and measured size and is placed at x 0 in
            // its parent. With no matching image it keeps no background and no size.
            outIcon.measure(outIcon.getLayoutParams().width, outIcon.getLayoutParams().height);
            gradientStrip.setLayoutParams(outIcon.getLayoutParams());
            gradientStrip.getLayoutParams().width = outIcon.getMeasuredWidth();
            gradientStrip.getLayoutParams().height = outIcon.getMeasuredHeight();
            gradientStrip.setX(0f);
        }
    }

    // A swatch counts when it covers enough of the resized bitmap area.
    public static boolean isSwatchUsable(Swatch swatch) {
        // 22500 matches resizeArea in updateBackgroundColor, so a swatch counts when its
        // population is above about 0.2% of that area, roughly 45 pixels.
        return swatch != null && swatch.population / 22500.0f > 0.002;
    }

    /**
     * Tries two pairs in order. In the first pair, lightMutedSwatch is kept only if its population
     * is at least mutedSwatch's; for example, 300 against 400 gives 0.75, so mutedSwatch wins. An
     * unusable member gives way to the other, and two unusable members give null. Only then is the
     * second pair tried. updateBackgroundColor passes vibrant targets in the first slots, so
     * parameter names do not fix which targets arrive.
     */
    public static int pickSwatchColor(Swatch lightMutedSwatch, Swatch mutedSwatch, Swatch darkMutedSwatch, Swatch darkVibrantSwatch, Swatch dominantSwatch, int dominantColor) {
        boolean isLightMutedUsable = isSwatchUsable(lightMutedSwatch);
        boolean isMutedUsable = isSwatchUsable(mutedSwatch);
        if (isLightMutedUsable && isMutedUsable) {
            if ((float) lightMutedSwatch.population / mutedSwatch.population < 1.0f) {
                lightMutedSwatch = mutedSwatch;
            }
        } else if (!isLightMutedUsable) {
            if (!isMutedUsable) {
                lightMutedSwatch = null;
            } else {
                lightMutedSwatch = mutedSwatch;
            }
        }
        if (lightMutedSwatch == null) {
            boolean isDarkVibrantUsable = isSwatchUsable(darkVibrantSwatch);
            boolean isDarkMutedUsable = isSwatchUsable(darkMutedSwatch);
            if (isDarkVibrantUsable && isDarkMutedUsable) {
                float vibrantSaturation = darkVibrantSwatch.getHsl()[1];
                float mutedSaturation = darkMutedSwatch.getHsl()[1];
                // Weights darkVibrantSwatch's population ratio by its saturation: populations 200
                // and 100 with saturations 0.3 and 0.5 give 2 × 0.3 = 0.6 > 0.5, so
                // darkVibrantSwatch wins.
                if ((float) darkVibrantSwatch.population / darkMutedSwatch.population * vibrantSaturation > mutedSaturation) {
                    darkMutedSwatch = darkVibrantSwatch;
                }
            } else if (!isDarkVibrantUsable) {
                if (!isDarkMutedUsable) {
                    darkMutedSwatch = null;
                }
            } else {
                darkMutedSwatch = darkVibrantSwatch;
            }
            lightMutedSwatch = darkMutedSwatch;
        }
        if (lightMutedSwatch != null) {
            // The dominant colour replaces the choice only if the choice is not itself dominant,
            // holds under 1% of the dominant population, and the dominant saturation exceeds 0.19.
            // For example, 50 against 10000 is 0.005, which qualifies.
            int color = lightMutedSwatch.rgb;
            // Prefer a saturated dominant swatch when the chosen one is tiny in comparison.
            if (dominantSwatch == lightMutedSwatch || !((float) lightMutedSwatch.population / dominantSwatch.population < 0.01f) || !(dominantSwatch.getHsl()[1] > 0.19f)) {
                return color;
            }
            return dominantSwatch.rgb;
        }
        if (isSwatchUsable(dominantSwatch)) {
            return dominantSwatch.rgb;
        }
        // Neither pair nor the dominant swatch is usable, so the caller's fallback colour is
        // returned.
        return dominantColor;
    }

    @Override
    public final void bindNotification() {
        super.bindNotification();
        updateIconHeight();
    }

    @Override
    public final void updateBackgroundColor() {
        Bitmap bitmap = getLargeIconBitmap(statusBarNotification.getNotification());
        if (bitmap == null) {
            return;
        }
        PaletteGenerator generator = new PaletteGenerator(bitmap);
        // The first pass samples the region spanning 0 to half the bitmap width, with no filters
        // and a 22500-pixel resize area, to pick the background.
        generator.setRegion(0, bitmap.getWidth() / 2, bitmap.getHeight());
        ArrayList filters = generator.filters;
        // filters is the generator's own list, so clearing it here and adding to it before the
        // second pass changes what each generate call applies.
        filters.clear();
        generator.resizeArea = 22500;
        generator.resizeMaxDimension = -1;
        PaletteResult paletteResult = generator.generate();
        Swatch dominantSwatch = paletteResult.dominantSwatch;
        if (dominantSwatch == null) {
            backgroundColor = -1;
            backgroundHsl = null;
        } else if (!FontCallback2.isBlackOrWhite(dominantSwatch.getHsl())) {
            backgroundColor = dominantSwatch.rgb;
            backgroundHsl = dominantSwatch.getHsl();
        } else {
            // The dominant colour is black or white, so look for the most populous other swatch.
            Swatch secondDominantSwatch = null;
            float highestPopulation = -1f;
            for (Iterator iterator = Collections.unmodifiableList(paletteResult.swatches).iterator(); iterator.hasNext();) {
                Swatch swatch = (Swatch) iterator.next();
                Swatch swatch2;
                // Skips the dominant swatch, black or white swatches, and any swatch no more
                // populous than the best so far, so the loop ends with the most populous coloured
                // swatch.
                if (swatch == dominantSwatch || swatch.population <= highestPopulation || FontCallback2.isBlackOrWhite(swatch.getHsl())) {
                    swatch2 = secondDominantSwatch;
                } else {
                    highestPopulation = swatch.population;
                    swatch2 = swatch;
                }
                secondDominantSwatch = swatch2;
            }
            if (secondDominantSwatch == null) {
                backgroundColor = dominantSwatch.rgb;
                backgroundHsl = null;
            } else if (dominantSwatch.population / highestPopulation > 2.5f) {
                backgroundColor = dominantSwatch.rgb;
                backgroundHsl = null;
            } else {
                backgroundColor = secondDominantSwatch.rgb;
                backgroundHsl = secondDominantSwatch.getHsl();
            }
        }
        // The second pass samples from 40% of the width to the right edge, and
        // BackgroundSwatchFilter is added only when backgroundHsl was kept.
        generator.setRegion((int) ((float) bitmap.getWidth() * 0.4f), bitmap.getWidth(), bitmap.getHeight());
        if (backgroundHsl != null) {
            filters.add(new BackgroundSwatchFilter(this));
        }
        if (colorFilter != null) {
            filters.add(colorFilter);
        }
        PaletteResult paletteResult2 = generator.generate();
        boolean isDarkTheme;
        double[] temp = (double[]) threadDoubleArray.get();
        if (temp == null) {
            temp = new double[3];
            threadDoubleArray.set(temp);
        }
        ColorConversions.colorToXyz(backgroundColor, temp);
        // The XYZ Y value runs from 0 to 100. Above 50 counts as a light background (isDarkTheme
        // false): white gives 100 and black gives 0.
        if (temp[1] / 100.0d > 0.5d) {
            isDarkTheme = false;
        } else {
            isDarkTheme = true;
        }
        int pickSwatchColor;
        // On a light background dark targets come first, with opaque black (-16777216) as the
        // fallback. On a dark background light targets come first, with white (-1) as the
        // fallback.
        if (!isDarkTheme) {
            pickSwatchColor = pickSwatchColor(paletteResult2.getSwatch(SwatchTarget.DARK_VIBRANT), paletteResult2.getSwatch(SwatchTarget.VIBRANT), paletteResult2.getSwatch(SwatchTarget.DARK_MUTED), paletteResult2.getSwatch(SwatchTarget.MUTED), paletteResult2.dominantSwatch, -16777216);
        } else {
            pickSwatchColor = pickSwatchColor(paletteResult2.getSwatch(SwatchTarget.LIGHT_VIBRANT), paletteResult2.getSwatch(SwatchTarget.VIBRANT), paletteResult2.getSwatch(SwatchTarget.LIGHT_MUTED), paletteResult2.getSwatch(SwatchTarget.MUTED), paletteResult2.dominantSwatch, -1);
        }
        textColor = pickSwatchColor;
        // On low contrast, lightness is first raised by 0.5, then lowered by 0.5 from that clamped
        // result, and finally replaced by a colour derived from the background. For example, 0.7
        // goes to 1.0 after clamping and then to 0.5, while 0.3 goes to 0.8 and then back to 0.3.
        if (!FontCallback2.hasEnoughContrast(backgroundColor, textColor)) {
            int color;
            color = textColor;
            float[] tertiaryMutedHsl = FontCallback2.colorToHsl(color);
            tertiaryMutedHsl[2] = (float) ((double) tertiaryMutedHsl[2] + 0.5d);
            tertiaryMutedHsl[2] = AppUtils.clamp(tertiaryMutedHsl[2], 0f, 1f);
            color = ColorConversions.hslToColor(tertiaryMutedHsl);
            if (!FontCallback2.hasEnoughContrast(backgroundColor, color)) {
                tertiaryMutedHsl[2] = (float) ((double) tertiaryMutedHsl[2] - 0.5d);
                tertiaryMutedHsl[2] = AppUtils.clamp(tertiaryMutedHsl[2], 0f, 1f);
                color = ColorConversions.hslToColor(tertiaryMutedHsl);
                if (!FontCallback2.hasEnoughContrast(backgroundColor, color)) {
                    color = FontCallback2.contrastingColor(backgroundColor);
                }
            }
            textColor = color;
        }
        // The content views, when present, and the card all get the background, and then the strip
        // is rebuilt with the new text and background colours.
        if (contentView != null) {
            contentView.setBackgroundColor(backgroundColor);
        }
        if (bigContentView != null) {
            bigContentView.setBackgroundColor(backgroundColor);
        }
        setNotificationBackgroundColor(backgroundColor);
        insertGradientStrip(bitmap);
    }

    @Override
    public final void onExpandChanged() {
        // No palette work runs here: the strip is rebuilt with the colours stored by the last
        // updateBackgroundColor, and the icon is resized.
        insertGradientStrip(getLargeIconBitmap(statusBarNotification.getNotification()));
        updateIconHeight();
    }

    /**
     * Sets the icon height to the bottom of the main column, found by resource name or else taken
     * as the content view's third child. A missing column, or a bottom under 50 px such as 0
     * before layout, uses 106 dp converted to pixels instead.
     */
    public final void adjustIconHeight(ImageView icon) {
        int contentViewHeight;
        View mainColumn;
        mainColumn = Strings.findViewByIdName(contentView, "android:id/notification_main_column");
        if (mainColumn == null) {
            mainColumn = contentView.getChildAt(2);
        }
        if (mainColumn != null) {
            contentViewHeight = mainColumn.getBottom();
        } else {
            contentViewHeight = 0;
        }
        if (contentViewHeight < 50) {
            contentViewHeight = AppUtils.dpToPxRounded(context, minIconHeightDp);
        }
        icon.getLayoutParams().height = contentViewHeight;
    }

    /**
     * Prefers the view named right_icon and falls back to the content view's first child, resizing
     * only when the view found is an ImageView; nothing happens without a content view.
     */
    public final void updateIconHeight() {
        if (contentView != null) {
            View icon = Strings.findViewByIdName(contentView, "android:id/right_icon");
            if (icon instanceof ImageView) {
                adjustIconHeight((ImageView) icon);
            } else {
                View contentIcon = contentView.getChildAt(0);
                if (contentIcon instanceof ImageView) {
                    adjustIconHeight((ImageView) contentIcon);
                }
            }
        }
    }

    /**
     * Returns the calling thread's scratch array, creating and storing it on first use, the same
     * as the inline lookup in updateBackgroundColor.
     */
    public static double[] getTempDouble3Array() {
        ThreadLocal threadLocal = threadDoubleArray;
        double[] result = (double[]) threadLocal.get();
        if (result == null) {
            result = new double[3];
            threadLocal.set(result);
        }
        return result;
    }
}
