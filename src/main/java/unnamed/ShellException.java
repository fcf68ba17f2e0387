/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package unnamed;

/**
 * No root shell could be opened.
 */
public final class ShellException extends Exception {

    public ShellException(String message) {
        super(message);
    }
}
