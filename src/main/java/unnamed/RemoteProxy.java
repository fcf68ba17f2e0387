/*
 * Sends a RemotePayload over a binder: it obtains a parcel from the base class, writes the payload
 * into it with ParcelCodec, then hands it to transact.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy extends BinderProxyBase implements RemoteEndpoint {
    public RemoteProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void deliver(RemotePayload payload) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The payload must be written before transact, because the parcel is sent with whatever it
        // holds at that point.
        ParcelCodec.write(parcel, payload);
        transact(parcel);
    }
}
