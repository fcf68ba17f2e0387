/*
 * Holds the settings of one guided tour step, which GuideView reads when it draws.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

/**
 * A step of the guided tour: the view it points at, its title and description, and how it is
 * drawn. Colours are colour resources, textSize is in sp and targetRadius in dp.
 */
public final class GuideTarget {

    public final View view;
    public final String title;
    public final String description;
    public int outerCircleColor;
    /**
     * A fraction from 0 to 1, because GuideView multiplies it by 255 to get the alpha.
     */
    public float outerCircleAlpha;
    public int targetCircleColor;
    public int textSize;
    public int titleTextColor;
    public int descriptionTextColor;
    public Typeface titleTypeface;
    public Typeface descriptionTypeface;
    public int dimColor;
    public boolean drawShadow;
    /**
     * When false, presses outside the coloured circle do nothing.
     */
    public boolean cancelable;
    /**
     * GuideView doubles as the outer circle's size: the outer radius is four times this value
     * after conversion to pixels.
     */
    public int targetRadius;

    public GuideTarget(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }
}
