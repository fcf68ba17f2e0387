/*
 * A mutable holder of a row's title and text; kind is fixed at construction.
 */
package unnamed;

/**
 * A row of the Tasker screen: an optional title over the text that its button copies.
 */
public final class CopyItem {
    public final int kind;
    public String title;
    public String text;

    public CopyItem(int kind) {
        this.kind = kind;
    }
}
