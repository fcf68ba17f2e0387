/*
 * API call that either registers a listener (mode 0, type 3) or unregisters one by key (mode 1,
 * type 4) against an ApiClient, and reports the outcome through a TaskSource. doExecute runs
 * executeRegistration and turns its failures into errors on that task source. getRequiredFeatures,
 * isFeatureAvailable and findFeatureIndex read the same registration: directly in mode 0, and
 * through the client's registrations map in mode 1.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends ApiCall {

    /**
     * Given to the registrar callback in mode 0, and used for failures and for the false result
     * when an unregister finds nothing.
     */
    public final TaskSource completionSource;
    public int mode;
    /**
     * Only meaningful together with mode; every method casts it according to mode.
     */
    public Object key; // Registration when mode is 0, ApiKey when mode is 1

    public StatusResultCallback(int type, TaskSource completionSource) {
        super(type);
        this.completionSource = completionSource;
    }

    /**
     * Mode and key are set after delegating, so this constructor pairs type 3 with a Registration
     * key.
     */
    public StatusResultCallback(Registration registration, TaskSource completionSource) {
        this(3, completionSource);
        mode = 0;
        key = registration;
    }

    /**
     * Pairs type 4 with an ApiKey, which selects the lookup-by-key branches.
     */
    public StatusResultCallback(ApiKey key, TaskSource completionSource) {
        this(4, completionSource);
        mode = 1;
        this.key = key;
    }

    @Override
    public final void setFailureStatus(Status status) {
        // A failure status reaches the task wrapped in a StatusException.
        StatusException statusException = new StatusException(status);
        completionSource.trySetException(statusException);
    }

    @Override
    public final void notifyListener(InvokeCallback invokeCallback, boolean registered) {
        int mode = this.mode;
    }

    private final void retryInvoke(InvokeCallback invokeCallback, boolean registered) {
    }

    private final void finishWithError(InvokeCallback invokeCallback, boolean isRegistered) {
    }

    @Override
    public final void setException(Exception exception) {
        completionSource.trySetException(exception);
    }

    @Override
    public final void doExecute(ApiClient apiClient) throws DeadObjectException {
        try {
            executeRegistration(apiClient);
        } catch (DeadObjectException e) {
            setFailureStatus(StatusMapper.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            setFailureStatus(StatusMapper.toStatus(e));
        } catch (RuntimeException e) {
            setException(e);
        }
    }

    public final void executeRegistration(ApiClient apiClient) throws RemoteException {

        switch (mode) {
            case 0:
                Registration registration = (Registration) key;
                RegistrationInfo info = registration.info;
                ClientContext context = apiClient.context;
                ((ClientCall) ((CallbackWrapper) info.registrar).callback).accept(context, completionSource);
                ApiKey apiKey = (ApiKey) ((ValueHolder) info.holder).value;
                // The registration is stored under its key only when the holder has one, which is
                // what lets a later unregister find it.
                if (apiKey != null) {
                    apiClient.registrations.put(apiKey, registration);
                }
                break;
            default:
                // Removal happens first, so a second unregister with the same key finds nothing
                // and completes the task with false.
                Registration removed = (Registration) apiClient.registrations.remove((ApiKey) key);

                if (removed != null) {
                    ClientContext ctx = apiClient.context;
                    // null check of the unregister resolver
                    ((ListenerResolver) ((CallbackWrapper) removed.owner.wrapper).resolver).getClass();

                    Request request = (Request) ctx;
                    int requestFlags = RequestConstants.flags;
                    // Clears the holder's key on the removed registration.
                    RegistrationInfo info2 = removed.info;
                    ((ValueHolder) info2.holder).value = null;
                } else {
                    completionSource.trySetResult(false);
                }
                break;
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiClient apiClient) {

        int mode = this.mode;
        Object key = this.key;
        switch (mode) {
            case 0:
                return (Feature[]) ((Registration) key).info.features;
            default:
                Registration registration = (Registration) apiClient.registrations.get((ApiKey) key);
                // Returns null when the key has no live registration.
                return registration == null ? null : (Feature[]) registration.info.features;
        }
    }

    @Override
    public final boolean isFeatureAvailable(ApiClient apiClient) {

        int mode = this.mode;
        Object key = this.key;
        switch (mode) {
            case 0:
                return ((Registration) key).info.enabled;
            default:
                Registration registration = (Registration) apiClient.registrations.get((ApiKey) key);
                // An unknown key counts as not available.
                boolean isEnabled = registration != null && registration.info.enabled;
                return isEnabled;
        }
    }

    @Override
    public final int findFeatureIndex(ApiClient client) {

        int mode = this.mode;
        int index = 0;
        switch (mode) {
            case 0:
                break;
            default:
                Registration reg = (Registration) client.registrations.get(((ApiKey) key));
                    // The index is 0 in mode 0 or when a registration exists, and -1 for an
                    // unknown key.
                    index = reg == null ? -1 : 0;
                break;
        }

    return index;
    }
}
