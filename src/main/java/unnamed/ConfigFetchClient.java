/*
 * Client that fetches one flag by name by wrapping the name in a NameRequest payload and running
 * it as a task through the base client.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

public final class ConfigFetchClient extends BaseApiClient {
    public static final int DEFAULT_FLAGS = 0;

    static {
        Pair.create(new ClientKey(4), TaskUtils.forResult(null));
    }

    public final Task fetchByName(String flagName) {
        TaskResult taskResult = TaskResult.success();
        taskResult.payload = new NameRequest(flagName);
        // runTask with code 0 hands the wrapped request to the base client and returns its pending
        // Task.
        return runTask(0, taskResult.withExecuteParams());
    }

    public ConfigFetchClient(Context context, AppSettings appSettings, CacheMode signalStore, ClientIdentity clientIdentity) {
        super(context, appSettings, signalStore, clientIdentity);
    }
}
