/*
 * Stand-in for the device's root shell (su). Root and adb belong to the phone, and no run or test
 * may execute a command on the machine it runs on, so this shell starts no process: it answers as a
 * phone without root (open() throws ShellException) unless a test sets rootGranted, and then takes
 * each command line as run with exit code 0 and no output.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opening checks rootGranted; execute then records each trimmed line into received. Both fields
 * are static and shared by every caller and test, so a test must reset them itself, or it sees
 * earlier lines and grants.
 */
public final class RootShell {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Whether the phone gives root. False, as on a phone without root; only a test sets it. */
    public static boolean rootGranted;

    /** The command lines the shell was given, in order. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private RootShell() {
    }

    /** A root shell of the phone; throws when the phone gives no root. */
    public static RootShell open() throws ShellException {
        if (!rootGranted) {
            throw new ShellException("su: permission denied");
        }
        return new RootShell();
    }

    /** Runs every command of rootCommand, then hands the exit code and output to its callback. */
    public void execute(RootCommand rootCommand) throws IOException {
        for (ShellCommand command : rootCommand.commands) {
            for (String line : command.lines) {
                received.add(line.trim());
            }
        }
        if (rootCommand.successCallback != null) {
            rootCommand.successCallback.onResult(0, new ArrayList<>());
        }
    }

    /** Runs commands as root; true when the shell ran them. */
    public static boolean run(String commands) {
        RootCommand rootCommand = new RootCommand();
        rootCommand.commands.add(new ShellCommand(new String[]{commands}));
        try {
            open().execute(rootCommand);
            return true;
        } catch (ShellException | IOException e) {
            return false;
        }
    }
}
