/*
 * Marshals calls to a remote measurement service over a Binder. Each method gets a fresh parcel
 * from the base class, writes its arguments in a fixed order and sends the parcel under a fixed
 * integer transaction code. Methods without a result go through transactOneway. Methods with a
 * result go through transactWithReply, read the reply parcel and then recycle it. The service side
 * must unmarshal the same codes, field order and field types, so changing any of them here breaks
 * the call without a compile error.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder proxy for the measurement service; each call is sent with its fixed transaction code.
 */
public final class MeasurementServiceProxy extends RemoteServiceProxy implements IRemoteAnalyticsService {
    
    public MeasurementServiceProxy(final IBinder binder) {
        // The descriptor and the value 3 go to the base class together with the binder; every
        // method below relies on that base class's obtainParcel and transact helpers.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }
    
    @Override
    public final void dispatchEvent(final AppMetadata metadata, final Bundle bundle, final EventCallback callback) {
        // Write order is metadata, bundle, then callback; the callback goes in as an interface
        // reference rather than as a parcelable, so the service gets a handle it can call.
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        ParcelUtils.writeParcelable(parcel, bundle);
        ParcelUtils.writeStrongInterface(parcel, callback);
        // No reply parcel is read, so this call returns nothing; code 31 must match the service's
        // dispatch table.
        this.transactOneway(parcel, 31);
    }
    
    @Override
    public final void disconnect(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 26);
    }
    
    @Override
    public final void registerListener(final UserProperty property, final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, property);
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 2);
    }
    
    @Override
    public final String getAppInstanceId(final AppMetadata metadata) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        // The string is read before recycle because a recycled parcel returns to the pool and must
        // not be read again.
        final Parcel reply = this.transactWithReply(parcel, 11);
        final String string = reply.readString();
        reply.recycle();
        return string;
    }
    
    @Override
    public final List getUserProperties(final String origin, final String propertyName, final boolean includeInternal, final AppMetadata metadata) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(propertyName);
        final ClassLoader loader = ParcelUtils.classLoader;
        // The boolean travels as an int, true as 1 and false as 0, written between the two strings
        // and the metadata.
        parcel.writeInt((int) (includeInternal ? 1 : 0));
        ParcelUtils.writeParcelable(parcel, metadata);
        final Parcel reply = this.transactWithReply(parcel, 14);
        // createTypedArrayList reads an element count and builds each element through the creator;
        // a count of -1 yields null instead of an empty list.
        final ArrayList typedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final SessionInfo getSessionInfo(final AppMetadata metadata) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        final Parcel reply = this.transactWithReply(parcel, 21);
        // The result is rebuilt through SessionInfo's creator from the reply before the reply is
        // recycled.
        final SessionInfo sessionInfo = (SessionInfo) ParcelUtils.createParcelable(reply, SessionInfo.CREATOR);
        reply.recycle();
        return sessionInfo;
    }
    
    @Override
    public final void setDefaultParams(final Bundle bundle, final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 19);
    }
    
    @Override
    public final List queryUserProperties(final String appId, final String origin, final String propertyName, final boolean includeInternal) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        // the first string is always sent as null
        parcel.writeString(null);
        parcel.writeString(origin);
        parcel.writeString(propertyName);
        final ClassLoader loader = ParcelUtils.classLoader;
        parcel.writeInt((int) (includeInternal ? 1 : 0));
        // Code 15 differs from the code 14 used by the variant that also sends metadata, so the
        // two lookups reach different service operations.
        final Parcel reply = this.transactWithReply(parcel, 15);
        final ArrayList typedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final void uploadBatch(final EventRecord eventRecord, final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, eventRecord);
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 12);
    }
    
    @Override
    public final byte[] fetchConfig(final String appId, final RecordData recordData) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        // The record is written before the appId, the reverse of the parameter order; the wire
        // order, not the signature, is what the service reads.
        ParcelUtils.writeParcelable(parcel, recordData);
        parcel.writeString(appId);
        final Parcel reply = this.transactWithReply(parcel, 9);
        // createByteArray returns null when the reply encodes a length of -1, so callers may
        // receive null.
        final byte[] array = reply.createByteArray();
        reply.recycle();
        return array;
    }
    
    @Override
    public final void beginSession(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        // Opening and closing a session use codes 4 and 25; swapping them would invoke the
        // opposite operation remotely.
        this.transactOneway(parcel, 4);
    }
    
    @Override
    public final void subscribeEvents(final AppMetadata metadata, final SubscriptionRequest request, final SubscriptionCallback callback) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        ParcelUtils.writeParcelable(parcel, request);
        ParcelUtils.writeStrongInterface(parcel, callback);
        this.transactOneway(parcel, 29);
    }
    
    @Override
    public final void logEventAt(final long timestamp, final String name, final String origin, final String appId) {
        final Parcel parcel = this.obtainParcel();
        // The timestamp goes first as a 64-bit long, followed by the three strings in parameter
        // order.
        parcel.writeLong(timestamp);
        parcel.writeString(name);
        parcel.writeString(origin);
        parcel.writeString(appId);
        this.transactOneway(parcel, 10);
    }
    
    @Override
    public final List findEvents(final String appId, final String origin, final String name) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        // the first string is always sent as null
        parcel.writeString(null);
        parcel.writeString(origin);
        parcel.writeString(name);
        final Parcel reply = this.transactWithReply(parcel, 17);
        // Events are rebuilt through EventRecord's creator, the same way user properties are
        // above, and a -1 count gives null.
        final ArrayList typedArrayList = reply.createTypedArrayList(EventRecord.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final void endSession(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 25);
    }
    
    @Override
    public final void setConsentState(final AppMetadata metadata, final ConsentState consentState) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        ParcelUtils.writeParcelable(parcel, consentState);
        this.transactOneway(parcel, 30);
    }
    
    @Override
    public final List getEventsByName(final String origin, final String name, final AppMetadata metadata) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeParcelable(parcel, metadata);
        // Code 16 is the metadata-carrying form of the event lookup; the other form uses code 17.
        final Parcel reply = this.transactWithReply(parcel, 16);
        final ArrayList typedArrayList = reply.createTypedArrayList(EventRecord.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
    
    @Override
    public final void resetState(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 27);
    }
    
    @Override
    public final void storeRecord(final RecordData recordData, final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, recordData);
        ParcelUtils.writeParcelable(parcel, metadata);
        // Record comes before metadata, and both are written through the same parcelable helper
        // used by the other methods.
        this.transactOneway(parcel, 1);
    }
    
    @Override
    public final void flushQueue(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 18);
    }
    
    @Override
    public final void startCollection(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        this.transactOneway(parcel, 20);
    }
    
    @Override
    public final void stopCollection(final AppMetadata metadata) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, metadata);
        // Code 6 here pairs with code 20 for starting collection; the metadata is the only
        // payload.
        this.transactOneway(parcel, 6);
    }
}
