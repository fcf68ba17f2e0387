/*
 * Groups the shell commands of one root job with its success and failure callbacks; the list
 * starts empty and is final, so callers add to it rather than replace it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A job for the root shell: its commands, run in order, and the callbacks for the outcome.
 */
public final class RootCommand {

    public final ArrayList<ShellCommand> commands = new ArrayList<>();
    public RootResultCallback successCallback;
    public RootErrorCallback failureCallback;
}
