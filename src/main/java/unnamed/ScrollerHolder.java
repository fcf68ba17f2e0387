/*
 * kind tags what value holds; the boolean constructor argument is ignored.
 */
package unnamed;

/**
 * Holds the drag helper's OverScroller (kind 24).
 */
public final class ScrollerHolder {
    public final int kind;
    public Object value;

    public ScrollerHolder(int kind, boolean unused) {
        this.kind = kind;
    }
}
