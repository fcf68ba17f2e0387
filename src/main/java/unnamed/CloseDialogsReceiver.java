/*
 * Forwards the system's close-system-dialogs broadcast to the callback that a DisplayStateManager
 * holds, passing the broadcast's "reason" extra.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives CLOSE_SYSTEM_DIALOGS for the holder and hands its reason to the holder's
 * CloseDialogsCallback (kind 1).
 */
public final class CloseDialogsReceiver extends BroadcastReceiver {
    public final int kind;
    public final DisplayStateManager holder;

    public CloseDialogsReceiver(int kind, DisplayStateManager holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first in equals, so a broadcast with a null action also returns here
        // without touching the holder.
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // The callback is read and cast when each broadcast arrives; while it is null the
        // broadcast is dropped.
        CloseDialogsCallback callback = (CloseDialogsCallback) holder.callback;
        if (callback != null) {
            callback.onCloseSystemDialogs(intent.getStringExtra("reason"));
        }
    }
}
