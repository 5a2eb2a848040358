/*
 * Binder proxy for the IDynamiteLoaderV2 descriptor. Both methods write a wrapper, a string, an
 * int and a second wrapper into a parcel from D1, pass it to T, and turn the result into a
 * RemoteWrapper with StringUtils.fromBinder.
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

public final class DynamiteLoaderV2Proxy
extends p4_2
{
  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 5);
  }

  public final RemoteWrapper createModuleV2(WrappedObject context, String collectionName, int i, WrappedObject ObjectWrapper)
    throws RemoteException
  {
    Parcel parcel = D1();
    ParcelHelper.writeWrapper(parcel, context);
    parcel.writeString(collectionName);
    parcel.writeInt(i);
    ParcelHelper.writeWrapper(parcel, ObjectWrapper);
    // Same argument layout as createModuleFallback; only the code differs, 2 here versus 3 there.
    return StringUtils.fromBinder(T(parcel, 2));
  }

  public final RemoteWrapper createModuleFallback(WrappedObject context, String str, int i, WrappedObject ObjectWrapper)
    throws RemoteException
  {
    Parcel parcel = D1();
    ParcelHelper.writeWrapper(parcel, context);
    parcel.writeString(str);
    parcel.writeInt(i);
    ParcelHelper.writeWrapper(parcel, ObjectWrapper);
    // Argument order must stay identical to createModuleV2 for the receiving side to parse it.
    return StringUtils.fromBinder(T(parcel, 3));
  }
}
