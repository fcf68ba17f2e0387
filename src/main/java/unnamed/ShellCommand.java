/*
 * Keeps the given array itself, not a copy, so later changes to it show through.
 */
package unnamed;

/**
 * Command lines written to the root shell as one step.
 */
public final class ShellCommand {

    public final String[] lines;

    public ShellCommand(String[] lines) {
        this.lines = lines;
    }
}
