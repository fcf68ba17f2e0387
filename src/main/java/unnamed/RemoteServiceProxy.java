/*
 * RemoteService proxy over an IBinder; all three constructor arguments pass unchanged to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxyBase implements RemoteService {
	public RemoteServiceProxy (final IBinder remote, final String interfaceToken, final int maxTransactionId) {
		super(remote, interfaceToken, maxTransactionId);
	}
}
