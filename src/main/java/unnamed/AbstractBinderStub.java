/*
 * Receives incoming Binder transactions for several callback stubs that share one Binder subclass,
 * choosing the parcel layout by the stubType fixed at construction. onTransact first lets Binder
 * try system codes above 0xFFFFFF (IBinder.LAST_CALL_TRANSACTION) and checks the interface token
 * for the rest. It then casts this to the subclass matching stubType (SignInCallbacks,
 * IntCallbackStub, LaunchReviewCallback or StatusCallbackStub) and reads that code's arguments.
 * Type 3, set by the descriptor constructor, passes the call to handleTransaction for subclasses
 * to override. A stub built with a type that does not match its subclass fails with
 * ClassCastException on its first call.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class AbstractBinderStub extends Binder implements IInterface {
    // Selects which transaction layout onTransact handles.
    public final int stubType;

    /**
     * Values 0, 1 and 2 pick a fixed layout, 3 delegates to handleTransaction, and any other value
     * uses the status-callback layout, so the caller must pass the value that matches the concrete
     * subclass.
     */
    public AbstractBinderStub(int stubType) {
        this.stubType = stubType;
    }

    /**
     * Uses type 3 and registers this object under the descriptor, so getInterfaceDescriptor
     * returns it for the enforceInterface check and an in-process queryLocalInterface with the
     * same descriptor gives back this object.
     */
    public AbstractBinderStub(String interfaceDescriptor) {
        this(3);
        attachInterface(this, interfaceDescriptor);
    }

    /**
     * Hook for type 3 stubs, reached after the interface token has been checked; returning false
     * here reports every code as unhandled unless a subclass overrides it.
     */
    public boolean handleTransaction(final int what, final Parcel data, final Parcel reply) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        // Every stubType returns this object itself.
        switch (stubType) {
            default:
                return this;
        }
    }

    @Override
    public final boolean onTransact(final int what, final Parcel data, final Parcel reply, final int flags)
            throws RemoteException {
        final boolean handled;
        switch (stubType) {
            case 0: {
                // Codes above 0xFFFFFF are system transactions such as interface queries; if
                // Binder does not handle one, it skips the token check and, matching no case
                // below, returns false.
                if (what > 0xFFFFFF) {
                    if (super.onTransact(what, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from this stub's descriptor, before any argument is read.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                final SignInCallbacks callbacks = (SignInCallbacks) this;
                switch (what) {
                    case 3:
                        final SignInResult signInResult = (SignInResult) SafeParcelReader.readParcelable(data, SignInResult.CREATOR);
                        final AccountResultParcel accountResult = (AccountResultParcel) SafeParcelReader.readParcelable(data, AccountResultParcel.CREATOR);
                        SafeParcelReader.finish(data);
                        reply.writeNoException();
                        break;
                    case 4:
                        final Status status4 = (Status) SafeParcelReader.readParcelable(data, Status.CREATOR);
                        SafeParcelReader.finish(data);
                        reply.writeNoException();
                        break;
                    case 6:
                        final Status status6 = (Status) SafeParcelReader.readParcelable(data, Status.CREATOR);
                        SafeParcelReader.finish(data);
                        reply.writeNoException();
                        break;
                    case 7:
                        final Status status7 = (Status)SafeParcelReader.readParcelable(data, Status.CREATOR);
                        final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount)SafeParcelReader.readParcelable(data, GoogleSignInAccount.CREATOR);
                        SafeParcelReader.finish(data);
                        reply.writeNoException();
                        break;
                    case 8:
                        final ParcelableResult parcelableResult = (ParcelableResult)SafeParcelReader.readParcelable(data, ParcelableResult.CREATOR);
                        SafeParcelReader.finish(data);
                        // Only code 8 acts on its data: the result is wrapped in a TaskPoster and
                        // posted to callbacks.handler rather than run on the calling Binder
                        // thread, while the other codes read their arguments and only acknowledge.
                        final TaskPoster taskPosted = new TaskPoster(callbacks, parcelableResult, 8, false);
                        callbacks.handler.post(taskPosted);
                        reply.writeNoException();
                        break;
                    case 9:
                        final RecordResultParcel recordResult = (RecordResultParcel) SafeParcelReader.readParcelable(data, RecordResultParcel.CREATOR);
                        SafeParcelReader.finish(data);
                        reply.writeNoException();
                        break;
                    // Unknown codes return false so the caller sees the transaction as not
                    // handled.
                    default:
                        return false;
                }
                return true;
            }
            case 1: {
                handled = false;
                if (what > 0xFFFFFF) {
                    return super.onTransact(what, data, reply, flags);
                }
                data.enforceInterface(getInterfaceDescriptor());
                if (!handled) {
                    final IntCallbackStub intStub = (IntCallbackStub) this;
                    if (what == 1) {
                        // The call carries exactly one int; any bytes left after it make the
                        // transaction fail with BadParcelableException carrying the unread count,
                        // before the callback runs.
                        final int value = data.readInt();
                        final int parcelMarker = ParcelDefaults.marker;
                        final int dataAvail = data.dataAvail();
                        if (dataAvail > 0) {
                            throw new BadParcelableException(ComponentFactory.concat(dataAvail, "Parcel data not fully consumed, unread size: "));
                        }
                        // The value goes straight to the callback on the Binder thread that
                        // received the call.
                        intStub.callback.accept(value);
                        return true;
                    }
                    return false;
                }
                return handled;
            }
            case 2: {
                if (what > 0xFFFFFF) {
                    if (super.onTransact(what, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                final LaunchReviewCallback reviewCallback = (LaunchReviewCallback) this;
                if (what == 2) {
                    final int bundleMarker = BundleDefaults.marker;
                    // A leading int of 0 means the bundle was written as null; any other value
                    // means a Bundle follows.
                    final Bundle bundle = (Bundle)((data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null);
                    final int dataAvail2 = data.dataAvail();
                    if (dataAvail2 > 0) {
                        throw new BadParcelableException(ComponentFactory.concat(dataAvail2, "Parcel data not fully consumed, unread size: "));
                    }
                    final ReviewManager reviewManager = reviewCallback.callback.manager;
                    // When a manager is attached, this call's listener is removed from its pending
                    // set under the manager's lock so concurrent edits of that set stay
                    // consistent, and a ReviewRunnable of kind 0 is then posted to the manager's
                    // handler.
                    if (reviewManager != null) {
                        final PendingListener pendingListener = reviewCallback.taskSource;
                        synchronized (reviewManager.lock) {
                            reviewManager.pendingListeners.remove(pendingListener);
                        }
                        final ReviewRunnable reviewRunnable = new ReviewRunnable(0, reviewManager);
                        reviewManager.getHandler().post(reviewRunnable);
                    }
                    reviewCallback.logger.log("onGetLaunchReviewFlowInfo");
                    // Completes the waiting task with the PendingIntent stored under
                    // confirmation_intent and the is_review_no_op flag, which reads as false when
                    // the bundle lacks that key.
                    reviewCallback.taskSource.setResult(new LaunchReviewInfo((PendingIntent)bundle.get("confirmation_intent"), bundle.getBoolean("is_review_no_op")));
                    return true;
                }
                return false;
            }
            case 3: {
                if (what > 0xFFFFFF) {
                    if (super.onTransact(what, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Reached after the token check or after Binder declined a system code; the
                // subclass alone decides the result.
                handled = this.handleTransaction(what, data, reply);
                return handled;
            }
            default: {
                if (what > 0xFFFFFF) {
                    if (super.onTransact(what, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                final StatusCallbackStub statusStub = (StatusCallbackStub) this;
                switch (what) {
                    default:
                        return false;
                    case 1:
                        final Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        final ResultDetailsParcel resultDetails = (ResultDetailsParcel) ParcelUtils.readParcelable(data, ResultDetailsParcel.CREATOR);
                        // Code 1 is the only one here that returns true, wrapping the received
                        // Status in a StatusResult and delivering it to the stub's target.
                        statusStub.target.deliver(new StatusResult(status));
                        return true;
                    // Codes 2, 3, 4, 6, 8, 10, 11, 15 and 16 read their arguments in the order the
                    // sender writes them, call IteratorExhausted.complete() and then return false
                    // like unknown codes.
                    case 3:
                        final Status status2 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        final ItemParcel itemParcel = (ItemParcel)ParcelUtils.readParcelable(data, ItemParcel.CREATOR);
                        IteratorExhausted.complete();
                        break;
                    case 4:
                        final Status status3 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        data.readInt();
                        IteratorExhausted.complete();
                        break;
                    case 6:
                        final Status status4 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        final ConfigParcel configParcel = (ConfigParcel)ParcelUtils.readParcelable(data, ConfigParcel.CREATOR);
                        IteratorExhausted.complete();
                        break;
                    case 8:
                        final Status status5 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        final QueryParcel queryParcel = (QueryParcel)ParcelUtils.readParcelable(data, QueryParcel.CREATOR);
                        IteratorExhausted.complete();
                        break;
                    case 10:
                        final Status status6 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        data.readInt();
                        IteratorExhausted.complete();
                        break;
                    case 11:
                        final Status status7 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        IteratorExhausted.complete();
                        break;
                    case 15:
                        final Status status8 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        final ExtraParcel extraParcel = (ExtraParcel)ParcelUtils.readParcelable(data, ExtraParcel.CREATOR);
                        IteratorExhausted.complete();
                        break;
                    case 16:
                        final Status status9 = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        data.readString();
                        data.readInt();
                        IteratorExhausted.complete();
                        break;
                    case 2:
                        data.readString();
                        IteratorExhausted.complete();
                        break;
                }
                return false;
            }
        }
    }

}
