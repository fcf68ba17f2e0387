/*
 * Carries one listener registration or unregistration to a ClientConnection and reports the
 * outcome through a PendingListener. The ListenerEntry constructor sets mode 0 and makes the
 * entry's register call; the ListenerId constructor sets mode 1 and removes the entry stored under
 * that id, then makes its unregister call. execute runs doExecute and turns remote and runtime
 * failures into errors on the PendingListener, while the feature queries read the entry that the
 * mode points at.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class PendingCallbackTask extends QueuedCall {
    public final PendingListener completionSource;
    /**
     * 0 means key is a ListenerEntry to register; any other value means key is a ListenerId to
     * look up in connection.listeners.
     */
    public int mode;
    public Object key;

    public PendingCallbackTask(final ListenerId key, final PendingListener completionSource) {
        super(4);
        this.mode = 1;
        this.key = key;
        this.completionSource = completionSource;
    }

    public PendingCallbackTask(final int i, final PendingListener completionSource) {
        super(i);
        this.completionSource = completionSource;
    }

    public PendingCallbackTask(final ListenerEntry key, final PendingListener completionSource) {
        this(3, completionSource);
        this.mode = 0;
        this.key = key;
    }

    private void notifySuccess(final ThemeManager manager, final boolean b) {
    }

    private void notifyFailure(final ThemeManager manager, final boolean b) {
    }

    @Override
    public final void reportFailure(final Status status) {
        this.completionSource.setError(new StatusException(status));
    }

    @Override
    public final void reportException(final Exception ex) {
        this.completionSource.setError(ex);
    }

    @Override
    public final void execute(final ClientConnection connection) throws DeadObjectException {
        try {
            this.doExecute(connection);
        }
        catch (final DeadObjectException ex) {
            this.reportFailure(StatusMapper.fromException(ex));
            throw ex;
        }
        catch (final RemoteException ex2) {
            this.reportFailure(StatusMapper.fromException(ex2));
        }
        catch (final RuntimeException ex3) {
            // Runtime errors go to the PendingListener as they are, without a Status mapping.
            this.completionSource.setError(ex3);
        }
    }

    @Override
    public final void register(final ThemeManager manager, final boolean b) {
        final int mode = this.mode;
    }

    @Override
    public final boolean autoResolvesFeatures(final ClientConnection connection) {
        switch (this.mode) {
            default: {
                // An id no longer in the map answers false.
                final ListenerEntry entry = (ListenerEntry) connection.listeners.get((ListenerId) this.key);
                return entry != null && entry.register.autoResolve;
            }
            case 0: {
                return ((ListenerEntry) this.key).register.autoResolve;
            }
        }
    }

    @Override
    public final ApiFeature[] getFeatures(final ClientConnection connection) {
        switch (this.mode) {
            default: {
                final ListenerEntry entry = (ListenerEntry) connection.listeners.get((ListenerId) this.key);
                if (entry == null) {
                    return null;
                }
                return (ApiFeature[]) entry.register.features;
            }
            case 0: {
                return (ApiFeature[]) ((ListenerEntry) this.key).register.features;
            }
        }
    }

    public final void doExecute(final ClientConnection connection) throws RemoteException {
        switch (this.mode) {
            default: {
                // The entry leaves the map before its unregister call runs; an id with no entry
                // completes with FALSE instead.
                final ListenerEntry entry = (ListenerEntry) connection.listeners.remove((ListenerId) this.key);
                if (entry != null) {
                    ((UnregisterCall) ((RemoteCallHolder) entry.unregister.call).unregisterCall).accept(connection.client, this.completionSource);
                    final ListenerRef holder = (ListenerRef) entry.register.holder;
                    // The holder's listener and key are cleared only after the unregister call has
                    // been made.
                    holder.listener = null;
                    holder.key = null;
                }
                else {
                    this.completionSource.setResult(Boolean.FALSE);
                }
                return;
            }
            case 0: {
                final RegisterMethod register = ((ListenerEntry) this.key).register;
                ((RegisterCall) ((RemoteCallHolder) register.call).registerCall).accept(connection.client, this.completionSource);
                final ListenerId listenerId = (ListenerId) ((ListenerRef) ((ListenerEntry) this.key).register.holder).key;
                // An entry whose holder has no key is registered remotely but not stored, so a
                // later unregister by id completes with FALSE.
                if (listenerId != null) {
                    connection.listeners.put(listenerId, (ListenerEntry) this.key);
                }
                return;
            }
        }
    }
}
