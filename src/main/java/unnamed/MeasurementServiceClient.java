/*
 * Provides the descriptor, start action and binder conversion that the ServiceClient base uses to
 * reach the Google Play services measurement service; the constructor passes every argument
 * straight to the base.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Service client bound to the measurement service of Google Play services.
 */
public final class MeasurementServiceClient extends ServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // The descriptor has to match getServiceDescriptor exactly for the local lookup to find
        // anything.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (iInterface instanceof MeasurementService) {
            return (MeasurementService) iInterface;
        }

        return new MeasurementServiceProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    public MeasurementServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, int i, ConnectionSuccessListener connectionSuccessListener, ConnectionFailedListener connectionFailedListener, String str) {
        super(context, looper, clientSettings, connectionCallbacks, i, connectionSuccessListener, connectionFailedListener, str);
    }
}
