/*
 * Resolves one axis of a widget's layout as a small dependency graph. Each run owns a start node,
 * an end node and a dimension node, and connect or connectWithDimension record which nodes a node
 * reads from (targets) and which read from it (dependents). resolveAnchor and resolveAnchorForSide
 * turn a widget anchor into the matching node of the widget it points at. resolveConnection sets
 * size and position once both target nodes hold values, clamping sizes to the parent widget's
 * limits through clampDimension. Subclasses supply how constraints are applied and how resolution
 * is reset or checked.
 */
package unnamed;

public abstract class AxisRun implements Solvable {
    /**
     * Size rule read in resolveConnection: 0 takes the available space, 1 the wrapped size, 2 a
     * percent of the enclosing widget's size, 3 the dimension ratio.
     */
    public int dimensionBehaviour;
    /**
     * resolveConnection computes the dimension only when this is 3; otherwise it keeps a dimension
     * resolved elsewhere.
     */
    public int verticalBehaviour;
    public int margin = 0;
    public boolean resolved;
    public NodeOffsetCalculator solverVariable;
    public ConstraintWidget2 parent;
    public final DimensionNode dimension = new DimensionNode(this);
    public final RunNode startAnchor;
    public final RunNode endAnchor;

    public AxisRun(ConstraintWidget2 parent) {
        this.resolved = false;
        this.startAnchor = new RunNode(this);
        this.endAnchor = new RunNode(this);
        this.widgetType = 1;
        this.parent = parent;
    }

    public int widgetType;

    public abstract void applyConstraints();

    /**
     * Links node and targetNode in both directions and stores the fixed margin on node, replacing
     * any margin set before.
     */
    public static void connect(final RunNode node, final RunNode targetNode, final int margin) {
        node.targets.add(targetNode);
        node.margin = margin;
        targetNode.dependents.add(node);
    }

    public abstract void clearResolution();

    /**
     * Maps the target anchor's type ordinal to a node of the widget that owns it: 1 and 3 are
     * horizontal start and end, 2 and 4 vertical start and end, 5 the baseline; no target or any
     * other ordinal gives null.
     */
    public static RunNode resolveAnchor(final WidgetAnchor anchor) {
        final WidgetAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        final ConstraintWidget2 owner = target.owner;
        switch (PreferenceHelper.ordinalOf(target.type)) {
            case 1: {
                return owner.horizontalRun.startAnchor;
            }
            case 2: {
                return owner.verticalRun.startAnchor;
            }
            case 3: {
                return owner.horizontalRun.endAnchor;
            }
            case 4: {
                return owner.verticalRun.endAnchor;
            }
            case 5: {
                return owner.verticalRun.baselineNode;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Orientation picks the run (0 horizontal, anything else vertical), and ordinals 1 to 4 fold
     * onto that run's start or end; the baseline ordinal 5 gives null here.
     */
    public static RunNode resolveAnchorForSide(final WidgetAnchor anchor, final int orientation) {
        final WidgetAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        final ConstraintWidget2 owner = target.owner;
        final AxisRun run = (orientation == 0) ? owner.horizontalRun : owner.verticalRun;
        switch (PreferenceHelper.ordinalOf(target.type)) {
            case 1:
            case 2: {
                return run.startAnchor;
            }
            case 3:
            case 4: {
                return run.endAnchor;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Stores factor and dimensionNode on node in place of a fixed margin; node lists targetNode
     * and this run's own dimension as targets, and becomes a dependent of targetNode and
     * dimensionNode.
     */
    public final void connectWithDimension(final RunNode node, final RunNode targetNode, final int factor, final DimensionNode dimensionNode) {
        node.targets.add(targetNode);
        node.targets.add(this.dimension);
        node.marginFactor = factor;
        node.marginDimension = dimensionNode;
        targetNode.dependents.add(node);
        dimensionNode.dependents.add(node);
    }

    /**
     * Orientation 0 uses the parent widget's width limits, anything else its height limits. With a
     * positive maximum the result is min(maximum, size), e.g. size 300 and maxWidth 200 give 200;
     * otherwise it is max(minimum, size), e.g. size 20 and minWidth 50 give 50.
     */
    public final int clampDimension(final int size, final int orientation) {
        final ConstraintWidget2 parent = this.parent;
        if (orientation == 0) {
            final int maxWidth = parent.maxWidth;
            int clamped = Math.max(parent.minWidth, size);
            if (maxWidth > 0) {
                clamped = Math.min(parent.maxWidth, size);
            }
            if (clamped != size) {
                return clamped;
            }
        }
        else {
            final int maxHeight = parent.maxHeight;
            int clamped = Math.max(parent.minHeight, size);
            if (maxHeight > 0) {
                clamped = Math.min(parent.maxHeight, size);
            }
            if (clamped != size) {
                return clamped;
            }
        }
        return size;
    }

    /**
     * Returns 0 while the dimension node has no value, so an unresolved size reads the same as a
     * resolved size of 0.
     */
    public long getResolvedSize() {
        final RunNode dimension = this.dimension;
        if (dimension.resolved) {
            return dimension.value;
        }
        return 0L;
    }

    public abstract boolean isComplete();

    public abstract void resetResolution();

    /**
     * Does nothing until both target nodes hold values; both constraints need targets that map to
     * nodes through resolveAnchor.
     */
    public final void resolveConnection(final WidgetAnchor startConstraint, final WidgetAnchor endConstraint, final int orientation) {
        final RunNode startTarget = resolveAnchor(startConstraint);
        final RunNode endTarget = resolveAnchor(endConstraint);
        if (startTarget.resolved) {
            if (endTarget.resolved) {
                final int startValue = startTarget.value;
                final int startMargin = startConstraint.getMargin();
                final int start = startValue + startMargin;
                final int end = endTarget.value - endConstraint.getMargin();
                // Example: start target at 0 with margin 10 and end target at 200 with margin 20
                // give start 10, end 180 and available 170.
                final int available = end - start;
                final DimensionNode dimension = this.dimension;
                if (!dimension.resolved && this.verticalBehaviour == 3) {
                    final int dimensionBehaviour = this.dimensionBehaviour;
                    if (dimensionBehaviour != 0) {
                        if (dimensionBehaviour == 1) {
                            // Wrap: the clamped wrap size, but never more than the space between
                            // the margins, e.g. wrap 250 with available 170 gives 170.
                            dimension.resolve(Math.min(this.clampDimension(dimension.wrapValue, orientation), available));
                        }
                        else if (dimensionBehaviour == 2) {
                            final ConstraintWidget2 parent = this.parent;
                            final ConstraintWidget2 parentWidget = parent.parent;
                            if (parentWidget != null) {
                                RunNode parentDimension;
                                if (orientation == 0) {
                                    parentDimension = parentWidget.horizontalRun.dimension;
                                }
                                else {
                                    parentDimension = parentWidget.verticalRun.dimension;
                                }
                                if (parentDimension.resolved) {
                                    final float percent = (orientation == 0) ? parent.widthPercent : parent.heightPercent;
                                    final DimensionNode dimension2 = this.dimension;
                                    // Percent of the enclosing widget's resolved size on this
                                    // axis, rounded by adding 0.5 before truncating: 0.25 of 410
                                    // gives 103. Nothing is set while that size is unresolved.
                                    dimension2.resolve(this.clampDimension((int)(percent * parentDimension.value + 0.5f), orientation));
                                }
                            }
                        }
                        else if (dimensionBehaviour == 3) {
                            final ConstraintWidget2 parent2 = this.parent;
                            final AxisRun horizontalRun = parent2.horizontalRun;
                            AxisRun verticalRun;
                            // Skipped when both runs of this widget have 3 in both fields;
                            // otherwise the size comes from the other axis's resolved dimension.
                            if (horizontalRun.verticalBehaviour != 3 || horizontalRun.dimensionBehaviour != 3
                                    || (verticalRun = parent2.verticalRun).verticalBehaviour != 3 || verticalRun.dimensionBehaviour != 3) {
                                RunNode ratioBase;
                                if (orientation == 0) {
                                    ratioBase = parent2.verticalRun.dimension;
                                }
                                else {
                                    ratioBase = parent2.horizontalRun.dimension;
                                }
                                if (ratioBase.resolved) {
                                    final float ratio = parent2.dimensionRatio;
                                    final int baseValue = ratioBase.value;
                                    int ratioSize;
                                    // Vertical runs divide the other axis's size by the ratio,
                                    // horizontal runs multiply: ratio 2.0 with a base of 100 gives
                                    // 50 vertically or 200 horizontally.
                                    if (orientation == 1) {
                                        ratioSize = (int) (baseValue / ratio + 0.5f);
                                    }
                                    else {
                                        ratioSize = (int) (ratio * baseValue + 0.5f);
                                    }
                                    final DimensionNode dimension3 = this.dimension;
                                    dimension3.resolve(ratioSize);
                                }
                            }
                        }
                    }
                    else {
                        dimension.resolve(clampDimension(available, orientation));
                    }
                }
                if (this.dimension.resolved) {
                    final int size = this.dimension.value;
                    final RunNode endAnchor = this.endAnchor;
                    final RunNode startAnchor = this.startAnchor;
                    // A size that exactly fills the space pins the anchors to start and end; any
                    // other size is placed by bias.
                    if (size == available) {
                        startAnchor.resolve(start);
                        endAnchor.resolve(end);
                    } else {
                        final ConstraintWidget2 parent3 = this.parent;
                        float bias;
                        if (orientation == 0) {
                            bias = parent3.horizontalBias;
                        }
                        else {
                            bias = parent3.verticalBias;
                        }
                        int biasStart = start;
                        int biasEnd = end;
                        // Both sides attached to the same node: center between them
                        if (startTarget == endTarget) {
                            // Margins are ignored here and both sides read the same value, so the
                            // widget is centred on that point: value 100 and size 40 give start 80
                            // and end 120.
                            biasStart = startTarget.value;
                            biasEnd = endTarget.value;
                            bias = 0.5f;
                        }
                        // Bias splits the leftover space: start 10, end 180, size 70 and bias 0.5
                        // give (180 − 10 − 70) × 0.5 + 10.5 = 60.5, truncated to 60, with the end
                        // anchor at 130.
                        startAnchor.resolve((int) ((biasEnd - biasStart - size) * bias + (biasStart + 0.5f)));
                        endAnchor.resolve(startAnchor.value + this.dimension.value);
                    }
                }
            }
        }
    }
}
