/*
 * Supplies the side-dependent geometry for a SideSheetBehavior drag. Each method switches on mode
 * and works out offsets, edges and release decisions from the behavior's parentWidth, childWidth,
 * innerMargin, parentInnerEdge and hideFriction. Positions run between getHiddenOffset and
 * getExpandedOffset, and getSlideOffset maps a position onto 0 to 1. The behavior fields are read
 * on every call, so results follow its current values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Mode 0 handles a sheet on the left edge, any other mode a sheet on the right edge.
public final class SideSheetDragCallback extends ClipboardUtils {
    public final int mode;
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(final SideSheetBehavior behavior, final int mode) {
        super();
        this.mode = mode;
        this.behavior = behavior;
    }

    @Override
    public final int getMargin(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            default: {
                return marginLayoutParams.rightMargin;
            }
            case 0: {
                return marginLayoutParams.leftMargin;
            }
        }
    }

    @Override
    public final float getSlideOffset(final int position) {
        switch (this.mode) {
            default: {
                // Right sheet: with parentWidth 1000, childWidth 280 and innerMargin 20, the
                // expanded offset is 700, so position 700 gives 1, 850 gives 0.5 and 1000 gives 0.
                return ((float)this.behavior.parentWidth - position) / (this.behavior.parentWidth - this.getExpandedOffset());
            }
            case 0: {
                final float hiddenOffset = this.getHiddenOffset();
                // Left sheet: with childWidth 280, innerMargin 20 and parentInnerEdge 0, hidden is
                // -300 and expanded is 20, so position 20 gives 1, -140 gives 0.5 and -300 gives
                // 0.
                return (position - hiddenOffset) / (this.getExpandedOffset() - hiddenOffset);
            }
        }
    }

    @Override
    public final void updateMargin(final ViewGroup.MarginLayoutParams marginLayoutParams, final int n, final int n2) {
        switch (this.mode) {
            default: {
                // Right sheet: the margin is the gap from n to the parent's width, so 1000 - 700
                // gives 300; an n beyond parentWidth leaves the margin unchanged.
                final int rightMargin = this.behavior.parentWidth;
                if (n > rightMargin) {
                    return;
                }
                marginLayoutParams.rightMargin = rightMargin - n;
                return;
            }
            case 0: {
                // Left sheet: n is only checked against parentWidth, and n2 becomes the left
                // margin.
                if (n > this.behavior.parentWidth) {
                    return;
                }
                marginLayoutParams.leftMargin = n2;
                return;
            }
        }
    }

    @Override
    public final int getExpandedOffset() {
        switch (this.mode) {
            default: {
                // Clamped at 0, so a child of width 1100 in a parent of 1000 with margin 20
                // expands to 0 instead of -120.
                return Math.max(0, this.behavior.parentWidth - this.behavior.childWidth - this.behavior.innerMargin);
            }
            case 0: {
                return Math.max(0, this.behavior.parentInnerEdge + this.behavior.innerMargin);
            }
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (this.mode) {
            default: {
                return this.behavior.parentWidth;
            }
            case 0: {
                // Left sheet hides fully past the left edge, at -(280 + 20) = -300 in the example
                // above.
                return -this.behavior.childWidth - this.behavior.innerMargin;
            }
        }
    }

    @Override
    public final int getInnerEdgeOffset() {
        switch (this.mode) {
            default: {
                return this.behavior.parentWidth;
            }
            case 0: {
                return this.behavior.innerMargin;
            }
        }
    }

    @Override
    public final int getOuterEdgeOffset() {
        switch (this.mode) {
            default: {
                return this.getExpandedOffset();
            }
            case 0: {
                return -this.behavior.childWidth;
            }
        }
    }

    @Override
    public final int getOuterEdge(final View view) {
        switch (this.mode) {
            default: {
                // Outer edge including innerMargin: the left side minus the margin for a right
                // sheet, and the right side plus it for a left sheet.
                return view.getLeft() - this.behavior.innerMargin;
            }
            case 0: {
                return view.getRight() + this.behavior.innerMargin;
            }
        }
    }

    @Override
    public final int getParentEdge(final CoordinatorLayout coordinatorLayout) {
        switch (this.mode) {
            default: {
                return coordinatorLayout.getRight();
            }
            case 0: {
                return coordinatorLayout.getLeft();
            }
        }
    }

    @Override
    public final int getSheetEdge() {
        switch (this.mode) {
            default: {
                return 0;
            }
            case 0: {
                return 1;
            }
        }
    }

    @Override
    public final boolean isExpandingSwipe(final float n) {
        switch (this.mode) {
            default: {
                // A negative n counts as expanding for a right sheet and a positive n for a left
                // sheet, so each sheet expands away from its own edge.
                return n < 0.0f;
            }
            case 0: {
                return n > 0.0f;
            }
        }
    }

    @Override
    public final boolean isReleasedNearHidden(final View view) {
        switch (this.mode) {
            default: {
                // Near hidden once the left side passes the midpoint of the expanded offset and
                // parentWidth, with integer division: (1000 + 700) / 2 = 850.
                return view.getLeft() > (this.behavior.parentWidth + this.getExpandedOffset()) / 2;
            }
            case 0: {
                // Left sheet compares its right side with half the expanded-to-hidden span: (20 -
                // (-300)) / 2 = 160.
                return view.getRight() < (this.getExpandedOffset() - this.getHiddenOffset()) / 2;
            }
        }
    }

    @Override
    public final boolean isSwipeSignificant(final float n, final float n2) {
        switch (this.mode) {
            default: {
                // Both modes apply the same test: |n| must exceed |n2| and must also exceed 500.
                return Math.abs(n) > Math.abs(n2) && Math.abs(n) > 500.0f;
            }
            case 0: {
                return Math.abs(n) > Math.abs(n2) && Math.abs(n) > 500.0f;
            }
        }
    }

    @Override
    public final boolean shouldHide(final View view, final float n) {
        switch (this.mode) {
            default: {
                // True when the sheet edge plus n scaled by hideFriction lies more than 0.5 from
                // zero; a right sheet uses its right side and a left sheet its left side.
                return Math.abs(view.getRight() + n * this.behavior.hideFriction) > 0.5f;
            }
            case 0: {
                return Math.abs(view.getLeft() + n * this.behavior.hideFriction) > 0.5f;
            }
        }
    }
}
