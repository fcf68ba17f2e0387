/*
 * Five constants with ordinals 0 to 4, EXPANDED first, DRAGGING last.
 */
package unnamed;

/**
 * States of the sliding panel. The order is relied on (state ordinals in switches).
 */
public enum PanelState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
