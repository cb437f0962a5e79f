/*
 * Binder stub that handles transaction code 2 by reading an ItemListHolder from the incoming
 * parcel and passing it to receive; any other code returns false, so it is reported as not
 * handled.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransactionStub extends BinderBase implements DispatchCallback {
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2) throws RemoteException {
        // The cast to ItemListReceiver means a subclass must implement it, or code 2 throws
        // ClassCastException.
        if (code == 2) {
            ItemListHolder item = ParcelUtil.readParcelable(parcel, ItemListHolder.CREATOR);
            ParcelUtil.enforceNoDataAvail(parcel);
            ((ItemListReceiver)this).receive(item);
            return true;
        }
        return false;
    }

    public TransactionStub(String str) {
        super(str);
    }
}
