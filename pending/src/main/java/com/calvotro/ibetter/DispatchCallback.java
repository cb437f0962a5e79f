/*
 * Binder-style interface with one call that hands over an item list holder and may fail with
 * RemoteException.
 */
package com.calvotro.ibetter;

import android.os.IInterface;
import android.os.RemoteException;

public interface DispatchCallback extends IInterface {
    public void dispatch(ItemListHolder itemListHolder) throws RemoteException;
}
