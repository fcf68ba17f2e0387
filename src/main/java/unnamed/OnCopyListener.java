/*
 * Single-method callback that receives the text that was copied.
 */
package unnamed;

/**
 * Told the text of a copy button when it is pressed.
 */
public interface OnCopyListener {

    void onCopy(String text);
}
