/*
 * Runs one of four client operations for a MeasurementHost, chosen by a kind code fixed at
 * construction and applied to an untyped payload. TimedTask.run calls execute, so the host's
 * disabled check and error handling wrap every operation.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class MeasurementTask extends TimedTask {
    /**
     * Selects the branch in execute. 0 sets a conditional user property from a Bundle, 1 uploads
     * batches for a PostedTask, 2 logs an Exception as lost data, and any other value registers a
     * MeasurementEventListener.
     */
    public final int kind;
    public final Object payload;
    public final MeasurementHost service;

    public MeasurementTask(MeasurementHost host, Bundle bundle) {
        super(host, true);
        this.kind = 0;
        this.payload = bundle;
        Objects.requireNonNull(host);
        this.service = host;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                MeasurementClient client = this.service.client;
                NullChecks.checkNotNull(client);
                // Passes creationTime, captured when the task was built, not the time the task
                // runs.
                client.setConditionalUserProperty((Bundle) this.payload, this.creationTime);
                return;
            case 1:
                MeasurementClient client2 = this.service.client;
                NullChecks.checkNotNull(client2);
                PostedTask postedTask = (PostedTask) this.payload;
                client2.retrieveAndUploadBatches(new UploadBatchesCallback(this, postedTask));
                return;
            case 2:
                MeasurementClient client3 = this.service.client;
                NullChecks.checkNotNull(client3);
                client3.logHealthData(5, "Error with data collection. Data lost.", new WrappedObject((Exception) this.payload), new WrappedObject((Object) null), new WrappedObject((Object) null));
                return;
            default:
                MeasurementClient client4 = this.service.client;
                NullChecks.checkNotNull(client4);
                client4.registerOnMeasurementEventListener((MeasurementEventListener) this.payload);
                return;
        }
    }

    /**
     * force is false here, while the other two constructors pass true. A failure while logging the
     * exception therefore reaches the host without the forced flag.
     */
    public MeasurementTask(MeasurementHost host, Exception exc) {
        super(host, false);
        this.kind = 2;
        this.payload = exc;
        this.service = host;
    }

    public MeasurementTask(MeasurementHost host, Object obj, int i) {
        super(host, true);
        this.kind = i;
        this.payload = obj;
        this.service = host;
    }
}
