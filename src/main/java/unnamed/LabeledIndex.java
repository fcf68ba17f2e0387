/*
 * Passes a file name and index unchanged to its parent exception type.
 */
package unnamed;

public final class LabeledIndex extends InvalidThemeException {
    public LabeledIndex(String fileName, int index) {
        super(fileName, index);
    }
}
