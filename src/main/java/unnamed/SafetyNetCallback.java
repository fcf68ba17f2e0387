/*
 * Listens for both outcomes of a task for a SafetyNetTile. Each outcome resets the tile, shows a
 * done or close icon with the passed or failed title, then posts DelayedAction 26 for the tile
 * three seconds later. new Handler() ties that post to the calling thread's Looper, so callbacks
 * must run on a Looper thread.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.evrelix.miui.R;

public final class SafetyNetCallback implements OnSuccessListener<Object>, OnFailureListener {
    public final SafetyNetTile presenter;

    public SafetyNetCallback(SafetyNetTile tile) {
        super();
        this.presenter=tile;
    }



    @Override
    public void onFailure(Exception e) {
        SafetyNetTile tile = this.presenter;
        tile.resetState();
        tile.setIconResource(R.drawable.ic_close, true);
        tile.setTitle(tile.context.getString(R.string.safety_net_failed));
        new Handler().postDelayed(new DelayedAction(26, tile), (long) 3000);
    }

    @Override
    public void onSuccess(Object response) {
        SafetyNetTile tile = this.presenter;
        tile.resetState();
        tile.setIconResource(R.drawable.ic_done, true);
        tile.setTitle(tile.context.getString(R.string.safety_net_passed));
        new Handler().postDelayed(new DelayedAction(26, tile), (long) 3000);
    }
}
