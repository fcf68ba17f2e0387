/*
 * Two-value enum naming the horizontal and vertical axes.
 */
package unnamed;

public enum Orientation {
    HORIZONTAL,
    VERTICAL;

    private Orientation() {
    }
}
