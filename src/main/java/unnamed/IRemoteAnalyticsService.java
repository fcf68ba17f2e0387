/*
 * Declares a remote analytics service as an IInterface, so its calls can cross process boundaries
 * through a binder. It covers session start and end, event logging and dispatch, consent and
 * default parameters, user property and event queries, listener registration and configuration
 * fetches. Most calls take an AppDescriptor. Only the methods that return a value declare
 * RemoteException; every void method is declared without it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IRemoteAnalyticsService extends IInterface {
    void beginSession(AppDescriptor app);

    void disconnect(AppDescriptor app);

    void endSession(AppDescriptor app);

    void flushQueue(AppDescriptor app);

    List findEvents(String first, String second, String third) throws RemoteException;

    String getAppInstanceId(AppDescriptor app) throws RemoteException;

    List getEventsByName(String first, String second, AppDescriptor app) throws RemoteException;

    List getUserProperties(String first, String second, boolean flag, AppDescriptor app) throws RemoteException;

    /**
     * Unlike the other logging calls, this one takes an explicit time along with three strings.
     */
    void logEventAt(long time, String first, String second, String third);

    void setConsentState(AppDescriptor app, ConsentState state);

    void dispatchEvent(AppDescriptor app, Bundle bundle, DispatchCallback callback);

    void resetState(AppDescriptor app);

    void setDefaultParams(Bundle bundle, AppDescriptor app);

    void startCollection(AppDescriptor app);

    void stopCollection(AppDescriptor app);

    List queryUserProperties(String first, String second, String third, boolean flag) throws RemoteException;

    void registerListener(AnalyticsListener listener, AppDescriptor app);

    void storeRecord(EventRecord record, AppDescriptor app);

    void subscribeEvents(AppDescriptor app, EventFilter filter, EventCallback callback);

    void uploadBatch(EventBatch batch, AppDescriptor app);

    byte[] fetchConfig(String name, EventRecord record) throws RemoteException;

    SessionInfo getSessionInfo(AppDescriptor app) throws RemoteException;
}
