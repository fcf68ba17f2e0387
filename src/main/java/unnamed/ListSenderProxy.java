/*
 * Binder proxy that writes a list into a parcel from the base class as a typed list and transacts
 * it.
 */
package unnamed;

public final class ListSenderProxy extends BinderProxyBase implements ListSender {

    @Override
    public final void sendList(java.util.List list) throws android.os.RemoteException {
        android.os.Parcel parcel = obtainParcel();
        // Each element is written through its own Parcelable writing.
        parcel.writeTypedList(list);
        transact(parcel);
    }

    public ListSenderProxy(android.os.IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
