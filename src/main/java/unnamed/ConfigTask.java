/*
 * Callback that turns a configuration object into a Task and may throw while doing so.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface ConfigTask {
    Task execute(Object config) throws InterruptedException, ExecutionException, JSONException;
}
