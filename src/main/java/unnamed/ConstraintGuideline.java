/*
 * Models a guideline as a widget with one active anchor. That anchor is the top anchor for
 * orientation 0 and the left anchor for orientation 1, and the constructor and setOrientation
 * install it as the only entry in anchors and in every slot of listAnchors. addToSolver ties the
 * anchor to the parent container's begin or end anchor by a fixed offset, or to a fraction of the
 * end. It chooses guideBegin first, then guideEnd, then guidePercent, with -1 meaning unset.
 * setAnchorValue marks the guideline dirty so the next addToSolver uses the anchor's own value
 * instead, and applyConstraints copies the solved position into x or y.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintGuideline extends ConstraintWidget2 {
    /**
     * The value -1 means unset; addToSolver reads guidePercent only when both guideBegin and
     * guideEnd are -1.
     */
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    public ConstraintAnchor anchor = this.topAnchor;
    public int orientation = 0;
    public boolean dirty;

    /**
     * Leaves only the top anchor in anchors and points each listAnchors slot at it, so lookups
     * through either collection reach the same anchor.
     */
    public ConstraintGuideline() {
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int length = this.listAnchors.length;
        for (int i = 0; i < length; i++) {
            this.listAnchors[i] = this.anchor;
        }
    }

    /**
     * Does nothing without a parent. For orientation 1 the solved position goes in x and the
     * guideline spans the parent's height at zero width; otherwise the position goes in y and it
     * spans the parent's width at zero height.
     */
    @Override
    public final void applyConstraints(LinearSystem linearSystem, boolean optimize) {
        if (this.parent != null) {
            ConstraintAnchor constraintAnchor = this.anchor;
            linearSystem.getClass();
            int position = LinearSystem.n(constraintAnchor);
            if (this.orientation == 1) {
                this.x = position;
                this.y = 0;
                setHeight(this.parent.getHeight());
                setWidth(0);
                return;
            }
            this.x = 0;
            this.y = position;
            setWidth(this.parent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Sets dirty after handing the value to the anchor, so the next addToSolver takes its early
     * branch built on that anchor value.
     */
    public final void setAnchorValue(int i) {
        this.anchor.i(i);
        this.dirty = true;
    }

    /**
     * A repeated call with the current orientation changes nothing; otherwise the active anchor is
     * swapped and the anchors list and every listAnchors slot are rebuilt around it.
     */
    public final void setOrientation(int i) {
        if (this.orientation != i) {
            this.orientation = i;
            ArrayList arrayList = this.anchors;
            arrayList.clear();
            if (this.orientation == 1) {
                this.anchor = this.leftAnchor;
            } else {
                this.anchor = this.topAnchor;
            }
            arrayList.add(this.anchor);
            ConstraintAnchor[] constraintAnchorArr = this.listAnchors;
            int length = constraintAnchorArr.length;
            for (int i2 = 0; i2 < length; i2++) {
                constraintAnchorArr[i2] = this.anchor;
            }
        }
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean optimize) {
        // The cast requires the parent to be a ConstraintWidgetContainer or null. Parent anchors 2
        // and 4 and dimensionBehaviors[0] serve orientation 1, while orientation 0 swaps in
        // anchors 3 and 5 and dimensionBehaviors[1]. A behavior of 2 sets wrapsContent, which adds
        // the extra calls to f with 0 and 5.
        ConstraintWidget2 constraintWidgetContainer = (ConstraintWidgetContainer) this.parent;
        if (constraintWidgetContainer != null) {
            ConstraintAnchor begin = constraintWidgetContainer.getAnchor(2);
            ConstraintAnchor end = constraintWidgetContainer.getAnchor(4);
            boolean wrapsContent = false;
            ConstraintWidget2 constraintWidget2 = this.parent;
            if (constraintWidget2 != null && constraintWidget2.dimensionBehaviors[0] == 2) {
                wrapsContent = true;
            }
            if (this.orientation == 0) {
                begin = constraintWidgetContainer.getAnchor(3);
                end = constraintWidgetContainer.getAnchor(5);
                ConstraintWidget2 parentWidget = this.parent;
                wrapsContent = parentWidget != null && parentWidget.dimensionBehaviors[1] == 2;
            }
            // When dirty and the anchor's c flag is set, the guide is pinned with the anchor's c()
            // value, dirty is cleared, and the offset constraints below are skipped.
            if (this.dirty) {
                ConstraintAnchor constraintAnchor = this.anchor;
                if (constraintAnchor.c) {
                    SolverVariable guide = linearSystem.k(constraintAnchor);
                    linearSystem.d(guide, this.anchor.c());
                    if (this.guideBegin != -1) {
                        if (wrapsContent) {
                            linearSystem.f(linearSystem.k(end), guide, 0, 5);
                        }
                    } else if (this.guideEnd != -1 && wrapsContent) {
                        SolverVariable endVariable = linearSystem.k(end);
                        linearSystem.f(guide, linearSystem.k(begin), 0, 5);
                        linearSystem.f(endVariable, guide, 0, 5);
                    }
                    this.dirty = false;
                    return;
                }
            }
            if (this.guideBegin != -1) {
                SolverVariable guide = linearSystem.k(this.anchor);
                linearSystem.e(guide, linearSystem.k(begin), this.guideBegin, 8);
                if (wrapsContent) {
                    linearSystem.f(linearSystem.k(end), guide, 0, 5);
                }
            } else if (this.guideEnd != -1) {
                SolverVariable guide = linearSystem.k(this.anchor);
                SolverVariable endVariable = linearSystem.k(end);
                // guideEnd is negated, so a guideEnd of 20 passes an offset of -20 against the end
                // variable.
                linearSystem.e(guide, endVariable, -this.guideEnd, 8);
                if (wrapsContent) {
                    linearSystem.f(guide, linearSystem.k(begin), 0, 5);
                    linearSystem.f(endVariable, guide, 0, 5);
                }
            } else if (this.guidePercent != -1.0f) {
                SolverVariable guide = linearSystem.k(this.anchor);
                SolverVariable endVariable = linearSystem.k(end);
                float percent = this.guidePercent;
                // Builds a row with weight -1.0 on the guide and the percent, for example 0.25, on
                // the end variable, then hands it to linearSystem.c.
                ArrayRow row = linearSystem.l();
                row.d.g(guide, -1.0f);
                row.d.g(endVariable, percent);
                linearSystem.c(row);
            }
        }
    }

    @Override
    public final boolean isGuideline() {
        return true;
    }

    /**
     * Ordinals 1 and 3 return the anchor only for orientation 1, and ordinals 2 and 4 only for
     * orientation 0; type 2 on an orientation 1 guideline therefore gives null, as does any other
     * ordinal.
     */
    @Override
    public final ConstraintAnchor getAnchor(int anchorType) {
        int type = PreferenceHelper.ordinalOf(anchorType);
        if (type != 1 && type != 3) {
            if (type != 2) {
                if (type != 4) {
                    return null;
                }
            }
            if (this.orientation == 0) {
                return this.anchor;
            }
            return null;
        } else if (this.orientation == 1) {
            return this.anchor;
        } else {
            return null;
        }
    }

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }

    /**
     * Reports the same dirty flag as isDirty.
     */
    @Override
    public final boolean needsResolve() {
        return this.dirty;
    }
}
