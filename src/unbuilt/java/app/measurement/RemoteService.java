/*
 * Declares the calls made to a remote measurement service through Android's IInterface. Every void
 * method declares the checked RemoteException, while the eight methods that return a value do not.
 * Many calls take a ServiceCallback alongside their arguments.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote measurement service interface.
 */
public interface RemoteService extends IInterface {
  /**
   * The returned Lists are raw, so callers cast the elements themselves.
   */
  List getConditionalUserProperties(String first, String second, ServiceCallback callback);

  List getConditionalUserPropertiesByOrigin(String first, String second, String third);

  List getEventsFromBundle(Bundle bundle, ServiceCallback callback);

  String getAppInstanceId(ServiceCallback callback);

  List getUserPropertiesByName(
      String first, String second, String third, boolean includeInternal);

  SessionInfo getSessionInfo(ServiceCallback callback);

  List getUserProperties(
      String first, String second, boolean includeInternal, ServiceCallback callback);

  /**
   * The long value comes before the three strings.
   */
  void setUserProperty(long value, String first, String second, String third) throws RemoteException;

  void setDefaultParams(Bundle bundle, ServiceCallback callback) throws RemoteException;

  void setConditionalUserProperty(ConditionalProperty property, ServiceCallback callback)
      throws RemoteException;

  void flushQueue(ServiceCallback callback) throws RemoteException;

  void disconnect(ServiceCallback callback) throws RemoteException;

  void startUpload(ServiceCallback callback) throws RemoteException;

  void resetData(ServiceCallback callback) throws RemoteException;

  void logEvent(EventParcel event, ServiceCallback callback) throws RemoteException;

  void registerListener(ServiceRequest request, ServiceCallback callback) throws RemoteException;

  /**
   * Returns raw bytes and, unlike the void calls, declares no RemoteException.
   */
  byte[] uploadEvent(EventParcel event, String first);
}
