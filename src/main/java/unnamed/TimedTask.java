/*
 * Serves as the base for runnables that record their wall-clock creation time and elapsed-realtime
 * start, then run execute only while the owning host is not disabled. When the host is disabled,
 * or when execute throws, onSkipped is called instead. A thrown exception first goes to the host
 * together with the force flag.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedTask implements Runnable {
    public final MeasurementHost owner;
    public final long creationTime;
    public final boolean force;
    public final long startElapsedRealtime;

    public void onSkipped() {
    }

    public TimedTask(MeasurementHost host, boolean force) {
        Objects.requireNonNull(host);
        this.owner = host;
        this.creationTime = System.currentTimeMillis();
        this.startElapsedRealtime = SystemClock.elapsedRealtime();
        this.force = force;
    }

    @Override
    public final void run() {
        MeasurementHost host = this.owner;
        if (host.disabled) {
            onSkipped();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // Only Exception is caught, so Errors propagate out of run. The force value from
            // construction is passed through unchanged.
            host.handleError(e, false, this.force);
            onSkipped();
        }
    }

    public abstract void execute();
}
