/*
 * Runnable that returns at once when changed is true. Otherwise it runs, in the root shell, the
 * svc data command opposite to wasActive. It passes the result and the handler to
 * ToggleActionTask.finish.
 */
package unnamed;

/**
 * Background end of an ADB/root mobile data toggle: when the writes to the mobile_data fields did
 * not go through, data is switched through the root shell, and a failure ends in
 * ToggleActionTask.finish.
 */
public final class MobileDataToggleTask implements Runnable {
    public final boolean wasActive;
    public final String[] fields;
    public final boolean changed;
    public final TileActionHandler handler;

    public MobileDataToggleTask(boolean wasActive, String[] fields, boolean changed, TileActionHandler handler) {
        this.wasActive = wasActive;
        this.fields = fields;
        this.changed = changed;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (changed) {
            return;
        }
        // wasActive true disables data, and false enables it; finish gets true only when the shell
        // call succeeded.
        ToggleActionTask.finish(RootShell.run(wasActive ? "svc data disable\n " : "svc data enable\n "), handler);
    }
}
