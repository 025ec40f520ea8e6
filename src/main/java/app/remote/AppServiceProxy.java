/*
 * Client-side Binder proxy for the measurement service interface: each method packs its arguments
 * into a Parcel from obtainData and sends it under a fixed transaction code. Calls with nothing to
 * return go out through transactOneway and read nothing back. Calls that return a value use
 * transactForReply, decode the result from the reply Parcel and then recycle that reply. The order
 * of writes in each method is the order the receiving side reads them, so adding, removing or
 * reordering a write changes the wire format for that code.
 */
package app.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbw;

import java.util.ArrayList;
import java.util.List;

import binder.BaseProxy;

public final class AppServiceProxy extends BaseProxy implements AppService {
    public AppServiceProxy(IBinder iBinder) {
        // The descriptor string names the remote interface this proxy speaks to, and it is handed
        // to BaseProxy together with the int that follows.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void startSession(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        // Code 18 goes out one-way, so this returns without reading any reply Parcel.
        transactOneway(data, 18);
    }

    @Override
    public final List getConditionalProperties(String packageName, String name, RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        // Two strings come first and the RequestInfo last; the remote reader depends on exactly
        // this order.
        data.writeString(packageName);
        data.writeString(name);
        zzbw.zza(data, requestInfo);
        Parcel reply = transactForReply(data, 16);
        // Parcel.createTypedArrayList returns null when the reply encodes a null list, so callers
        // can get null rather than an empty list.
        ArrayList list = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        // The reply is recycled only after the list has been built from it, because reading a
        // recycled Parcel would touch a pooled object.
        reply.recycle();
        return list;
    }

    @Override
    public final String getAppId(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        Parcel reply = transactForReply(data, 11);
        String appId = reply.readString();
        reply.recycle();
        return appId;
    }

    @Override
    public final void publishEvent(EventData eventData, RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        // The event goes in ahead of the request info, the same ordering used by
        // setConditionalProperty and setUserProperty.
        zzbw.zza(data, eventData);
        zzbw.zza(data, requestInfo);
        transactOneway(data, 1);
    }

    @Override
    public final void endSession(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        transactOneway(data, 6);
    }

    @Override
    public final List getUserProperties(String packageName, String name, boolean includesInternal, RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeString(name);
        // The boolean travels as the int 1 or 0, so true writes 1 and false writes 0.
        data.writeInt(includesInternal ? 1 : 0);
        zzbw.zza(data, requestInfo);
        Parcel reply = transactForReply(data, 14);
        ArrayList list = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final AppInstanceInfo getAppInstanceId(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        Parcel reply = transactForReply(data, 21);
        // A single parcelable comes back, so it is decoded with AppInstanceInfo.CREATOR through
        // zzbw rather than read as a list.
        AppInstanceInfo appInstanceInfo = zzbw.zza(reply, AppInstanceInfo.CREATOR);
        reply.recycle();
        return appInstanceInfo;
    }

    @Override
    public final void recordEvent(long timeStamp, String packageName, String name, String data) throws RemoteException {
        Parcel parcel = obtainData();
        // These four raw values make up the whole payload, and unlike most calls here no
        // RequestInfo is sent.
        parcel.writeLong(timeStamp);
        parcel.writeString(packageName);
        parcel.writeString(name);
        parcel.writeString(data);
        transactOneway(parcel, 10);
    }

    @Override
    public final List queryUserProperties(String packageName, String origin, String name, boolean includesInternal) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(null);
        data.writeString(origin);
        data.writeString(name);
        data.writeInt(includesInternal ? 1 : 0);
        Parcel reply = transactForReply(data, 15);
        ArrayList list = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void setDefaults(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        transactOneway(data, 20);
    }

    @Override
    public final void logEvent(RequestInfo requestInfo, Bundle eventArgs) throws RemoteException {
        Parcel data = obtainData();
        // Here the Bundle goes in before the request info, while getEvents writes them in the
        // opposite order; each matches its own transaction code.
        zzbw.zza(data, eventArgs);
        zzbw.zza(data, requestInfo);
        transactOneway(data, 19);
    }

    @Override
    public final List queryConditionalProperties(String packageName, String origin, String name) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(null);
        data.writeString(origin);
        data.writeString(name);
        Parcel reply = transactForReply(data, 17);
        ArrayList list = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void disconnect(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        transactOneway(data, 4);
    }

    @Override
    public final void resetStorage(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        transactOneway(data, 25);
    }

    @Override
    public final List getEvents(RequestInfo requestInfo, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        // The RequestInfo goes first and the Bundle second, and the reply carries a typed list of
        // EventRecord.
        zzbw.zza(data, bundle);
        Parcel reply = transactForReply(data, 24);
        ArrayList list = reply.createTypedArrayList(EventRecord.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final byte[] fetchPayload(EventData eventData, String packageName) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, eventData);
        data.writeString(packageName);
        Parcel reply = transactForReply(data, 9);
        // Parcel.createByteArray returns null when the reply encodes a null array.
        byte[] bytes = reply.createByteArray();
        reply.recycle();
        return bytes;
    }

    @Override
    public final void registerListener(RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, requestInfo);
        // Like the other one-way calls here, only the RequestInfo is sent, under code 26.
        transactOneway(data, 26);
    }

    @Override
    public final void setConditionalProperty(ConditionalProperty conditionalProperty, RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, conditionalProperty);
        zzbw.zza(data, requestInfo);
        transactOneway(data, 12);
    }

    @Override
    public final void setUserProperty(UserProperty userProperty, RequestInfo requestInfo) throws RemoteException {
        Parcel data = obtainData();
        zzbw.zza(data, userProperty);
        zzbw.zza(data, requestInfo);
        transactOneway(data, 2);
    }
}
