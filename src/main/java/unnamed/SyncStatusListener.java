/*
 * SyncStatusObserver callbacks can arrive off the main thread, so each change is posted to the
 * main looper. There the shared sync helper, if one exists, publishes its state again.
 */
package unnamed;

import android.content.Context;
import android.content.SyncStatusObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the sync settings and has the cached sync helper publish the new state to its listeners,
 * on the main thread.
 */
public final class SyncStatusListener implements SyncStatusObserver {

    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SyncStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStatusChanged(int which) {
        // The which mask is ignored, so every change triggers a full publish; a null syncInstance
        // makes the posted task do nothing.
        handler.post(() -> {
            FeatureFlagHelper helper = FeatureFlagHelper.syncInstance;
            if (helper != null) {
                helper.notifyStateChanged();
            }
        });
    }
}
