/*
 * Turns a new panel top reported by the drag helper into the panel's slide offset, then notifies
 * two listener lists and requests a redraw. It writes the panel's state and slideOffset directly,
 * so listeners always read the offset just computed.
 */
package unnamed;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told by the drag helper where the panel's top moved (kind 20): the panel becomes DRAGGING, its
 * slide offset follows the top, and the slide listeners are told the offset.
 */
public final class PanelDragHelperCallback {
    public final int kind;
    public final SlidingUpPanelLayout panel;

    public PanelDragHelperCallback(int kind, SlidingUpPanelLayout panel) {
        this.kind = kind;
        this.panel = panel;
    }

    public void onPositionChanged(int top) {
        SlidingUpPanelLayout panel = this.panel;
        // The state is set only when it changes, so setPanelStateInternal is not repeated on every
        // pixel of the drag.
        if (panel.panelState != PanelState.DRAGGING) {
            panel.setPanelStateInternal(PanelState.DRAGGING);
        }
        // The offset is the distance from the collapsed top, with its sign set by the anchoring:
        // bottom-anchored, collapsedTop 1800, top 1200 and slideRange 1200 give 600/1200 = 0.5.
        int collapsedTop = panel.computeTopForOffset(0.0F);
        int offset = panel.isBottomAnchored ? collapsedTop - top : top - collapsedTop;
        panel.slideOffset = (float) offset / (float) panel.slideRange;
        panel.updateParallax();
        // State listeners hear the offset before slide listeners, and each list is locked while
        // its snapshot is iterated.
        synchronized (panel.stateListeners) {
            for (PanelSlideHandler listener : (CopyOnWriteArrayList<PanelSlideHandler>) panel.stateListeners) {
                listener.onSlide(panel.slideOffset);
            }
        }
        synchronized (panel.slideListeners) {
            for (IteratorExhausted listener : (CopyOnWriteArrayList<IteratorExhausted>) panel.slideListeners) {
                listener.onSlide(panel.slideOffset);
            }
        }
        // Requests a redraw at the new offset.
        panel.invalidate();
    }
}
