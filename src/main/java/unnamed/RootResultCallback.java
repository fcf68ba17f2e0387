/*
 * Checks the exit code that a root job returns; a zero code logs nothing, and the output is used
 * only in the warning.
 */
package unnamed;

import java.util.List;

/**
 * Told the exit code and output of a root command that ran. A non-zero exit code is logged with
 * the command.
 */
public final class RootResultCallback {

    public final int kind;
    public final RootCommand command;

    public RootResultCallback(int kind, RootCommand command) {
        this.kind = kind;
        this.command = command;
    }

    public void onResult(int exitCode, List<String> output) {
        if (exitCode != 0) {
            StringBuilder lines = new StringBuilder();
            // Each command's lines are joined with spaces and trimmed. For example, exit code 1
            // for one command with lines su and -c logs "Root command failed (1): su -c" followed
            // by the output list.
            for (ShellCommand step : command.commands) {
                lines.append(String.join(" ", step.lines).trim());
            }
            Logger.warn("Root command failed (" + exitCode + "): " + lines + " " + output);
        }
    }
}
