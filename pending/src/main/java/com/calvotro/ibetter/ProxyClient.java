/*
 * Client side of a Binder interface whose two calls send the same arguments, an interface wrapper,
 * a package name, an int and a second wrapper, under transaction codes 2 and 3. Each reads back a
 * strong binder and wraps it as a RemoteHandle. The write order must match the order the remote
 * side reads in.
 */
package com.calvotro.ibetter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProxyClient extends ProxyBase {

    public final RemoteHandle queryFirst(ObjectWrapper wrapper,
            String callingPackage, int appVersion, ObjectWrapper extraWrapper)
            throws RemoteException {
        Parcel _data = obtainData();
        ParcelUtils.writeInterface(_data, wrapper);
        _data.writeString(callingPackage);
        _data.writeInt(appVersion);
        ParcelUtils.writeInterface(_data, extraWrapper);
        // The reply parcel replaces _data, so the recycle below applies to the reply.
        _data = transact(_data, 2);
        RemoteHandle _result = RemoteHandle.Stub.asInterface(_data.readStrongBinder());
        _data.recycle();
        return _result;
    }

    public final RemoteHandle querySecond(ObjectWrapper wrapper,
            String callingPackage, int appVersion, ObjectWrapper extraWrapper)
            throws RemoteException {
        Parcel _data = obtainData();
        ParcelUtils.writeInterface(_data, wrapper);
        _data.writeString(callingPackage);
        _data.writeInt(appVersion);
        ParcelUtils.writeInterface(_data, extraWrapper);
        // Same layout as queryFirst, differing only in transaction code 3.
        _data = transact(_data, 3);
        RemoteHandle _result = RemoteHandle.Stub.asInterface(_data.readStrongBinder());
        _data.recycle();
        return _result;
    }

    public ProxyClient(IBinder binder, String s) {
        super(binder, s);
    }
}
