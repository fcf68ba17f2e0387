/*
 * Runnable that does nothing when toggled is true. Otherwise it runs, in the root shell, the svc
 * nfc command opposite to wasEnabled. It reports success with the handler through
 * ToggleActionTask.finish.
 */
package unnamed;

/**
 * Background end of an ADB/root NFC toggle whose reflective call did not go through: NFC is
 * switched through the root shell, and a failure ends in ToggleActionTask.finish.
 */
public final class NfcToggleTask implements Runnable {
    public final boolean wasEnabled;
    public final TileActionHandler handler;
    public final boolean toggled;

    public NfcToggleTask(boolean wasEnabled, TileActionHandler handler, boolean toggled) {
        this.wasEnabled = wasEnabled;
        this.handler = handler;
        this.toggled = toggled;
    }

    @Override
    public void run() {
        if (toggled) {
            return;
        }
        // wasEnabled true sends disable, and false sends enable.
        ToggleActionTask.finish(RootShell.run(wasEnabled ? "svc nfc disable\n " : "svc nfc enable\n "), handler);
    }
}
