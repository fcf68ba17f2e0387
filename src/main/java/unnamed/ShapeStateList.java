/*
 * Parses the item elements of an XML shape-state list into a holder, then captures the result.
 * parseItems reads each item's shape-appearance and overlay attributes and builds the shape. It
 * turns every other attribute into a state entry, positive when true and negated otherwise. It
 * then appends the spec and the shape to two parallel arrays that grow ten slots at a time. The
 * constructor copies the count, default shape and both arrays out of that holder, so parsing must
 * finish first.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.evrelix.miui.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ShapeStateList {
    public final ShapeAppearance defaultShape;
    public final int[][] stateSpecs;
    public final ShapeAppearance[] shapes;
    public final int count;

    public ShapeStateList(RingerModeManager settingsHelper) {
        // The holder's fields serve as storage: ringerMode holds the count, context the default
        // shape, listeners the specs, and audioManager the shapes.
        this.count = settingsHelper.ringerMode;
        this.defaultShape = (ShapeAppearance) settingsHelper.context;
        this.stateSpecs = (int[][]) settingsHelper.listeners;
        this.shapes = (ShapeAppearance[]) settingsHelper.audioManager;
    }

    public static void parseItems(RingerModeManager settingsHelper, Context context, XmlResourceParser parser, AttributeSet attr, Resources.Theme theme) throws IOException, XmlPullParserException {
        int nextCount;
        // Items are direct children, one level below the current element.
        int innerDepth = parser.getDepth() + 1;

        while (true) {
            int next = parser.next();
            // XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
            if (next != 1) {
                int depth = parser.getDepth();
                // Continues unless this is an end tag shallower than the item level, which closes
                // the list element and returns.
                if (depth >= innerDepth || next != 3) {
                    // Only item start tags at or above the item level are read; deeper and other
                    // tags are skipped.
                    if (next == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                        Resources res = context.getResources();
                        int[] styleAttrs = ShapeAppearanceStyleable.shapeAppearanceAttrs;
                        // With a theme, theme attributes and references are resolved; without one,
                        // the raw attributes are read from resources.
                        TypedArray typedArray = theme == null ? res.obtainAttributes(attr, styleAttrs) : theme.obtainStyledAttributes(attr, styleAttrs, 0, 0);
                        int shapeAppearanceId = typedArray.getResourceId(0, 0);
                        int overlayId = typedArray.getResourceId(1, 0);
                        AbsoluteCornerSize corner = new AbsoluteCornerSize(0.0f);
                        ShapeAppearance shape = ShapeAppearance.builderFromStyle(context, shapeAppearanceId, overlayId, corner).build();
                        // Released after both ids are read and the shape is built.
                        typedArray.recycle();
                        int attributeCount = attr.getAttributeCount();
                        int[] stateSpec = new int[attributeCount];
                        int stateCount = 0;
                        for (int index = 0; index < attributeCount; index++) {
                            int attributeNameResource = attr.getAttributeNameResource(index);
                            // The two shape attributes are not states; every other attribute
                            // becomes one state entry.
                            if (attributeNameResource != R.attr.shapeAppearance && attributeNameResource != R.attr.shapeAppearanceOverlay) {
                                nextCount = stateCount + 1;
                                // A false or non-boolean value stores the negated id, meaning the
                                // state must be off.
                                if (!attr.getAttributeBooleanValue(index, false)) {
                                    attributeNameResource = -attributeNameResource;
                                }
                                stateSpec[stateCount] = attributeNameResource;
                                stateCount = nextCount;
                            }
                        }
                        // Trims to the filled length; for example, four attributes, two of them
                        // shape attributes, give a two-entry spec.
                        int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
                        int size = settingsHelper.ringerMode;
                        // The first item, or any item without states, becomes the default shape; a
                        // later stateless item replaces an earlier one.
                        if (size == 0 || trimStateSet.length == 0) {
                            settingsHelper.context = shape;
                        }
                        int[][] specs = (int[][]) settingsHelper.listeners;
                        // Both arrays grow together by ten slots when full, which keeps specs and
                        // shapes aligned by index.
                        if (size >= specs.length) {
                            int newSize = size + 10;
                            int[][] newSpecs = new int[newSize][];
                            System.arraycopy(specs, 0, newSpecs, 0, size);
                            settingsHelper.listeners = newSpecs;
                            ShapeAppearance[] shapeAppearanceArr = new ShapeAppearance[newSize];
                            System.arraycopy((ShapeAppearance[]) settingsHelper.audioManager, 0, shapeAppearanceArr, 0, size);
                            settingsHelper.audioManager = shapeAppearanceArr;
                        }
                        int[][] currentSpecs = (int[][]) settingsHelper.listeners;
                        int position = settingsHelper.ringerMode;
                        currentSpecs[position] = trimStateSet;
                        ((ShapeAppearance[]) settingsHelper.audioManager)[position] = shape;
                        // The count rises only after both arrays hold the new entry.
                        settingsHelper.ringerMode = position + 1;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }
}
