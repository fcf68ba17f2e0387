/*
 * Holds a kind number, and its onSlide takes an offset and does nothing with it.
 */
package unnamed;

/**
 * Slide listener of the sliding panel with no work of its own (kinds 27 and 29): the panel's
 * PanelSlideHandler does the layout, this one only takes the slide offsets it is sent.
 */
public final class IteratorExhausted {
    public final int kind;

    public IteratorExhausted(int kind) {
        this.kind = kind;
    }

    public void onSlide(float slideOffset) {
    }
}
