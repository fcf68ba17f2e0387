/*
 * Picks between a local and a remote module version, and also acts as a client call and as a
 * factory for a single-threaded scheduled executor. resolveVersion returns an IntTriple of local
 * version, remote version and a choice: -1 for local, 1 for remote, or 0 when neither exists in
 * the default mode. Mode 0 prefers any local version and asks for the remote one only when local
 * is 0. Every other mode queries both and takes the newer.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurementReceiver;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ModuleVersionResolver implements VersionPolicy, ClientCall, ValueProvider, InstanceFactory {
    /**
     * Shared instances for modes 3 and 4; both take the default branch of resolveVersion.
     */
    public static final ModuleVersionResolver VERSION_SELECTOR = new ModuleVersionResolver(3);
    public static final ModuleVersionResolver REMOTE_SELECTOR = new ModuleVersionResolver(4);
    public final int mode;

    /**
     * The receiver is not kept; this constructor only fixes mode at 1.
     */
    public ModuleVersionResolver(AppMeasurementReceiver receiver) {
        this.mode = 1;
    }

    public ModuleVersionResolver(int mode) {
        this.mode = mode;
    }

    @Override
    public IntTriple resolveVersion(Context context, String name, VersionSource provider) {
        switch (this.mode) {
            case 0:
                IntTriple cv0 = new IntTriple();
                int localVersion = provider.getLocalVersion(context, name);
                cv0.first = localVersion;
                if (localVersion != 0) {
                    cv0.third = -1;
                } else {
                    // A remote version of 0 leaves third unset, so the caller sees no choice made.
                    int remoteVersion = provider.getRemoteVersion(context, name, true);
                    cv0.second = remoteVersion;
                    if (remoteVersion != 0) {
                        cv0.third = 1;
                    }
                }
                return cv0;
            default:
                IntTriple cv = new IntTriple();
                cv.first = provider.getLocalVersion(context, name);
                int remote = provider.getRemoteVersion(context, name, true);
                cv.second = remote;
                int third = 0;
                int fetched = cv.first;
                if (fetched != 0 || remote != 0) {
                    // Example: local 3 and remote 5 give 1, local 5 and remote 5 give -1 so ties
                    // go local, and both at 0 give 0.
                    if (fetched < remote) {
                        third = 1;
                    } else {
                        third = -1;
                    }
                }
                cv.third = third;
                return cv;
        }
    }

    @Override
    public void accept(Object o, Object obj) {
        TaskSource source = (TaskSource) obj;
        ServiceClient client = (ServiceClient) o;
        int count = ServiceClientApi.count;
    }

    @Override
    public Object get() {
        Object holder = ExecutorHolder.holder;
        // Each call creates a new single-thread executor and wraps it unless it already is a
        // ScheduledExecutorWrapper.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(ThreadFactories.defaultFactory);
        if (service instanceof ScheduledExecutorWrapper) {
            return (ScheduledExecutorWrapper) service;
        }
        return new ScheduledExecutorWrapper(service);
    }
}
