/*
 * Holds one ToggleTile reference, set once in the constructor.
 */
package unnamed;

public final class ValueHolder3 {
    public final ToggleTile value;

    public ValueHolder3(ToggleTile qsTile) {
        this.value = qsTile;
    }
}
