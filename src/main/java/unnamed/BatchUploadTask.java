/*
 * Runnable that, holding the scheduler's lock, starts a config fetch and a token request, combines
 * them, and registers a FetchResultHandler on the scheduler's executor with the timestamp and
 * attempt.
 */
package unnamed;

public final class BatchUploadTask implements Runnable {


    public final FetchScheduler owner;
    public final int step;
    public final long timestamp;

    public BatchUploadTask(FetchScheduler owner, int step, long timestamp) {
        this.owner = owner;
        this.step = step;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FetchScheduler scheduler = this.owner;
        int step = this.step;
        long timestamp = this.timestamp;
        synchronized (scheduler) {
            // The attempt is step minus one, and the fetch gets 3 minus that: step 1 gives attempt
            // 0 and fetch(3), step 3 gives attempt 2 and fetch(1).
            int attempt = step + 1 - 2;
            PendingOperation fetch = scheduler.configFetcher.fetch(3 - attempt);
            TokenRequest token = scheduler.installations.getToken();
            ListUtils.combine(fetch, token).whenDone(scheduler.executor, new FetchResultHandler(scheduler, fetch, token, timestamp, attempt));

        }

    }
}
