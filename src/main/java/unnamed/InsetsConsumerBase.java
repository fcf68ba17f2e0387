/*
 * Receives window insets by type bit. setInsets stores one InsetValues per selected bit in a
 * ten-slot array indexed through ApiLevelChecker.typeIndex. dispatchInsets combines the first two
 * slots into onCombinedInset, falling back to the snapshot's values, then passes the slots for
 * types 16, 32 and 64 to hooks that do nothing by default. The constructor caches bounding rects
 * for each type from the snapshot.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsConsumerBase {

    /**
     * Allocated on the first setInsets call; until then dispatchInsets does nothing, and a null
     * slot means no value was set for that type.
     */
    public InsetValues[] typeInsets;
    /**
     * Bounding rects per type, filled once at construction from getBoundingRects.
     */
    public final Rect[][] primaryRects;
    /**
     * Rects from the visibility-ignoring query; the slot for type 8 is never filled and stays
     * null.
     */
    public final Rect[][] secondaryRects;
    public final InsetsSnapshot state;

    public InsetsConsumerBase(InsetsSnapshot source) {
        primaryRects = new Rect[10][];
        secondaryRects = new Rect[10][];
        state = source;
        loadRectCache(source);
    }

    public void onMandatoryGestureInset(InsetValues systemGestureInsets) {
    }

    public abstract void onCombinedInset(InsetValues systemInsets);

    public final void dispatchInsets() {
        InsetValues source;
        if (typeInsets != null) {
            // Fall back to the current state for the first two inset types.
            InsetValues systemWindowInsets = typeInsets[0];
            if (systemWindowInsets == null) {
                systemWindowInsets = state.impl.getInsets(1);
            }
            InsetValues stableInstes = typeInsets[1];
            if (stableInstes == null) {
                stableInstes = state.impl.getInsets(2);
            }
            // Combine the insets.
            InsetValues combined = InsetValues.max(systemWindowInsets, stableInstes);
            // Dispatch the combined inset.
            onCombinedInset(combined);
            // Dispatch any additional insets.
            source = typeInsets[ApiLevelChecker.typeIndex(16)];
            if (source != null) {
                onTopInset(source);
            }
            source = typeInsets[ApiLevelChecker.typeIndex(32)];
            if (source != null) {
                onMandatoryGestureInset(source);
            }
            source = typeInsets[ApiLevelChecker.typeIndex(64)];
            if (source != null) {
                onSystemGestureInset(source);
            }
        }
    }

    public void loadRectCache(InsetsSnapshot source) {
        // Cache the rects of every inset type.
        for (int type = 1; type <= 512; type <<= 1) {
            // type doubles on each pass, 1, 2, 4 up to 512, giving ten passes with one slot each.
            List rects = source.impl.getBoundingRects(type);
            int index = ApiLevelChecker.typeIndex(type);
            primaryRects[index] = (Rect[]) rects.toArray(new Rect[rects.size()]);
            // Type 8 skips the visibility-ignoring query.
            if (type == 8) continue;
            List occupied = source.impl.getBoundingRectsIgnoringVisibility(type);
            secondaryRects[index] = (Rect[]) occupied.toArray(new Rect[occupied.size()]);
        }
    }

    /**
     * One value can fill several slots: bitField 3 stores it for types 1 and 2. Bits above 512 are
     * ignored.
     */
    public void setInsets(int bitField, InsetValues systemWindowInsets) {
        if (typeInsets == null) {
            typeInsets = new InsetValues[10];
        }
        for (int type = 1; type <= 512; type <<= 1) {
            if ((bitField & type) == 0) continue;
            typeInsets[ApiLevelChecker.typeIndex(type)] = systemWindowInsets;
        }
    }

    public void onTopInset(InsetValues systemGestureInsets) {
    }

    public abstract void onInsetsChanged(InsetValues systemInsets);

    public void onSystemGestureInset(InsetValues systemGestureInsets) {
    }

    /**
     * Builds from a newly constructed InsetsSnapshot.
     */
    public InsetsConsumerBase() {
        this(new InsetsSnapshot());
    }

    public abstract InsetsSnapshot createInsetsSource();
}
