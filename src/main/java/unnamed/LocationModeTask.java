/*
 * Runnable that stops at once when changed is true. Otherwise it runs the location_mode settings
 * command in the root shell and passes its success, with the handler, to ToggleActionTask.finish.
 */
package unnamed;

/**
 * Background end of an ADB/root location mode change: without the secure-settings write the mode
 * is set through the root shell, and a failure ends in ToggleActionTask.finish.
 */
public final class LocationModeTask implements Runnable {
    public final int newMode;
    public final TileActionHandler handler;
    public final boolean changed;

    public LocationModeTask(int newMode, TileActionHandler handler, boolean changed) {
        this.newMode = newMode;
        this.handler = handler;
        this.changed = changed;
    }

    @Override
    public void run() {
        if (changed) {
            // changed means the value was already written, so the shell is not touched.
            return;
        }
        ToggleActionTask.finish(RootShell.run("settings put secure location_mode " + newMode + "\n "), handler);
    }
}
