/*
 * Declares the calls a client can make on a remote service through Binder, each of which can throw
 * RemoteException when the transaction fails. Most calls carry a RequestInfo describing the
 * caller. In AppServiceProxy every void call is sent through transactOneway and returns without
 * reading a reply, while the calls returning a String, List, AppInstanceInfo or byte array wait
 * for a reply parcel. Extending IInterface lets an implementation hand back its underlying Binder.
 */
package app.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AppService extends IInterface {

    void startSession(RequestInfo requestInfo) throws RemoteException;

    List getConditionalProperties(String packageName, String name, RequestInfo requestInfo) throws RemoteException;

    String getAppId(RequestInfo requestInfo) throws RemoteException;

    void publishEvent(EventData eventData, RequestInfo requestInfo) throws RemoteException;

    void endSession(RequestInfo requestInfo) throws RemoteException;

    List getUserProperties(String packageName, String name, boolean includesInternal, RequestInfo requestInfo) throws RemoteException;

    AppInstanceInfo getAppInstanceId(RequestInfo requestInfo) throws RemoteException;

    /**
     * The raw List is filled with EventRecord elements read from the reply in AppServiceProxy.
     */
    List getEvents(RequestInfo requestInfo, Bundle bundle) throws RemoteException;

    void recordEvent(long timeStamp, String packageName, String name, String data) throws RemoteException;

    List queryUserProperties(String packageName, String origin, String name, boolean includesInternal) throws RemoteException;

    void setDefaults(RequestInfo requestInfo) throws RemoteException;

    void logEvent(RequestInfo requestInfo, Bundle bundle) throws RemoteException;

    List queryConditionalProperties(String packageName, String origin, String name) throws RemoteException;

    void disconnect(RequestInfo requestInfo) throws RemoteException;

    void resetStorage(RequestInfo requestInfo) throws RemoteException;

    byte[] fetchPayload(EventData eventData, String packageName) throws RemoteException;

    void registerListener(RequestInfo requestInfo) throws RemoteException;

    void setConditionalProperty(ConditionalProperty property, RequestInfo requestInfo) throws RemoteException;

    void setUserProperty(UserProperty property, RequestInfo requestInfo) throws RemoteException;

}
