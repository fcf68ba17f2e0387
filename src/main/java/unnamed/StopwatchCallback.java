/*
 * Drives the stopwatch tick loop: while the tile runs, each message 0 redraws the elapsed time and
 * queues the next one a second later, and once running is false nothing is re-queued, so the loop
 * ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks a running stopwatch tile once a second.
 */
public final class StopwatchCallback implements Handler.Callback {
    public final int kind;
    public final StopwatchTile tile;

    public StopwatchCallback(int kind, StopwatchTile tile) {
        this.kind = kind;
        this.tile = tile;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (!tile.running) {
            return true;
        }
        tile.updateTime();
        // Clearing pending 0 messages first keeps one tick queued at most, so a tap that also sent
        // message 0 cannot double the rate.
        tile.callbackHandler.removeMessages(0);
        tile.callbackHandler.sendEmptyMessageDelayed(0, 1000L);
        return true;
    }
}
