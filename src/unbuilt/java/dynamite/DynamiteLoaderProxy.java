/*
 * Binder proxy whose methods each follow the same pattern. A parcel obtained from D1 is filled
 * with arguments in a fixed order, sent to T with a numeric code, and the result is turned into a
 * RemoteWrapper by StringUtils.fromBinder. The constructor passes the IDynamiteLoader descriptor
 * and 5 to the superclass.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.p4_2;

import parcels.ParcelHelper;
import util.StringUtils;
import wrapper.RemoteWrapper;
import wrapper.WrappedObject;

public final class DynamiteLoaderProxy
extends p4_2
{
  public DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 5);
  }

  public final RemoteWrapper createModule(WrappedObject context, String collectionName, int i)
    throws RemoteException
  {
    Parcel parcel = D1();
    // The write order (wrapper, string, int) must match the order the receiving side reads, so
    // reordering these calls breaks the call.
    ParcelHelper.writeWrapper(parcel, context);
    parcel.writeString(collectionName);
    parcel.writeInt(i);
    return StringUtils.fromBinder(T(parcel, 2));
  }

  public final RemoteWrapper createModuleWithLocalVersion(WrappedObject context, String str, int i, WrappedObject ObjectWrapper)
    throws RemoteException
  {
    Parcel parcel = D1();
    ParcelHelper.writeWrapper(parcel, context);
    parcel.writeString(str);
    parcel.writeInt(i);
    ParcelHelper.writeWrapper(parcel, ObjectWrapper);
    // Each method uses a distinct code: 2, 4, 7 or 8.
    return StringUtils.fromBinder(T(parcel, 8));
  }

  public final RemoteWrapper createModuleWithVersion(WrappedObject context, String collectionName, int i)
    throws RemoteException
  {
    Parcel parcel = D1();
    ParcelHelper.writeWrapper(parcel, context);
    parcel.writeString(collectionName);
    parcel.writeInt(i);
    return StringUtils.fromBinder(T(parcel, 4));
  }

  public final RemoteWrapper createModuleWithVersionCheck(
    WrappedObject context,
    String str,
    boolean z,
    long j
  )
    throws RemoteException
  {
    Parcel parcel = D1();
    ParcelHelper.writeWrapper(parcel, context);
    parcel.writeString(str);
    // The boolean is sent as an int, 1 or 0.
    parcel.writeInt(z ? 1 : 0);
    parcel.writeLong(j);
    return StringUtils.fromBinder(T(parcel, 7));
  }
}
