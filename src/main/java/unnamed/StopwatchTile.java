/*
 * Keeps a pausable stopwatch as a start mark plus an accumulated total, both on
 * SystemClock.elapsedRealtime, so wall-clock changes do not affect it. A tap toggles running, a
 * long press clears it, and the listening callbacks stop or restart the one-second message 0 loop
 * that StopwatchCallback runs on callbackHandler. Without a handler, the title changes only on
 * taps.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.evrelix.miui.R;

import java.util.Locale;

/**
 * Stopwatch tile: a tap starts or pauses it, a long press resets it. While it runs, the title shows
 * the elapsed time, refreshed each second through callbackHandler (panel tiles only).
 */
public final class StopwatchTile extends BaseQsTile {
    public Handler callbackHandler;
    public boolean running;
    public long startTime;
    public long elapsed;

    public StopwatchTile(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    /**
     * While running, the value is computed fresh from startTime; while paused, the stored total is
     * returned.
     */
    public long currentElapsed() {
        return running ? SystemClock.elapsedRealtime() - startTime : elapsed;
    }

    /**
     * Shows the elapsed time as minutes and seconds, e.g. 75 s as 01:15.
     */
    public void updateTime() {
        if (tile == null) {
            return;
        }
        // Integer division drops the milliseconds, and minutes never wrap into hours, so 3725 s
        // shows as 62:05.
        long seconds = currentElapsed() / 1000;
        setTitle(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onTileClick() {
        if (running) {
            elapsed = currentElapsed();
            running = false;
            if (callbackHandler != null) {
                callbackHandler.removeMessages(0);
            }
        } else {
            // Backdating the start by the paused total resumes the count: with 5000 ms stored, the
            // start becomes now − 5000, and the next reading continues from 00:05.
            startTime = SystemClock.elapsedRealtime() - elapsed;
            running = true;
            if (callbackHandler != null) {
                callbackHandler.sendEmptyMessage(0);
            }
        }
        setIconResource(R.drawable.ic_timer, running);
        updateTime();
    }

    @Override
    public void onTileStopListening() {
        if (callbackHandler != null) {
            callbackHandler.removeMessages(0);
        }
    }

    @Override
    public void onTileLongClick() {
        running = false;
        elapsed = 0;
        if (callbackHandler != null) {
            callbackHandler.removeMessages(0);
        }
        setIconResource(R.drawable.ic_timer, false);
        if (tile != null) {
            setTitle(getLabel());
        }
    }

    @Override
    public void onTileRefresh() {
        setIconResource(R.drawable.ic_timer, running);
        // A reset, stopped stopwatch keeps its plain label instead of showing 00:00.
        if (running || elapsed > 0) {
            updateTime();
        }
    }

    @Override
    public void onTileStartListening() {
        // Restarts the ticks after listening resumes, since onTileStopListening removed any
        // pending ones.
        if (running && callbackHandler != null) {
            callbackHandler.sendEmptyMessage(0);
        }
    }
}
