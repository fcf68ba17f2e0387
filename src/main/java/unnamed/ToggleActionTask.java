/*
 * Runnable that acts only when the earlier write reported no change: it builds a shell command for
 * the setting, runs it through RootShell and hands the result to finish. finish is static and does
 * nothing on success. On failure it posts its work to the main looper, so it can be called from
 * any thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evrelix.miui.activity.DialogActivity;

/**
 * Background end of an ADB/root toggle of airplane mode (kind 0) or battery saver (kind 1). When
 * the secure-settings write did not go through, the change is tried once more through the root
 * shell; if that fails too, the toggle has failed (see fail).
 */
public final class ToggleActionTask implements Runnable {
    public final boolean wasOn;
    public final TileActionHandler handler;
    public final boolean changed;
    public final int kind;

    public ToggleActionTask(boolean wasOn, TileActionHandler handler, boolean changed, int kind) {
        this.wasOn = wasOn;
        this.handler = handler;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public void run() {
        // changed true means the first attempt worked, so the root shell is not touched.
        if (changed) {
            return;
        }
        // The written value is the inverse of wasOn; for example wasOn true with kind 0 gives
        // "settings put global airplane_mode_on 0" followed by a broadcast with state false.
        int newState = wasOn ? 0 : 1;
        // Airplane mode also broadcasts the AIRPLANE_MODE action with the new state so listeners
        // learn of it; commands are separated by newlines for the shell.
        String command = kind == 0
                ? "settings put global airplane_mode_on " + newState + "\n am broadcast -a android.intent.action.AIRPLANE_MODE --ez state " + !wasOn + "\n "
                : "settings put global low_power " + newState + "\n ";
        finish(RootShell.run(command), handler);
    }

    /**
     * A failed toggle, on the main thread: the handler collapses the panel and opens the setting's
     * own screen (position 2), and DialogActivity shows the failed-toggle dialog above it.
     */
    public static void finish(boolean done, TileActionHandler handler) {
        if (done) {
            return;
        }
        // run may be on a background thread, and driving the handler and starting an activity must
        // happen on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.onItemClick(2);
            Context context = handler.owner.context;
            // The context need not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            AppUtils.launchIntentSafely(context, new Intent(context, DialogActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("com.example.miui.DIALOG_TYPE", "TYPE_DIALOG_FAILED_TOGGLE"));
        });
    }
}
