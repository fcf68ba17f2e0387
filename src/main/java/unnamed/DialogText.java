/*
 * Wraps one unchangeable string to show in a dialog.
 */
package unnamed;

/**
 * A text shown in a dialog.
 */
public final class DialogText {

    public final String text;

    public DialogText(String text) {
        this.text = text;
    }
}
