/*
 * Network callback that, on availability or loss, posts a runnable to the main thread, choosing
 * RunnableAction when type is 0 and NetworkStateRunnable otherwise, and passing 0 from onAvailable
 * and 1 from onLost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
	public final int type;
	public final Object target;

	public NetworkChangeCallback(int type, Object target) {
		super();
		this.type = type;
		this.target = target;
	}

	public final void onAvailable(Network network) {
		switch (type) {
			default:
				// Posting through the main looper runs the work on the main thread rather than the
				// thread delivering the callback.
				new Handler(Looper.getMainLooper()).post(new NetworkStateRunnable(this, 0));
				return;
			case 0:
				new Handler(Looper.getMainLooper()).post(new RunnableAction(this, 0));
				return;
		}
	}

	public final void onLost(Network network) {
		switch (type) {
			default:
				new Handler(Looper.getMainLooper()).post(new NetworkStateRunnable(this, 1));
				return;
			case 0:
				new Handler(Looper.getMainLooper()).post(new RunnableAction(this, 1));
				return;
		}
	}
}
