/*
 * Binder interface reporting a name and an enabled flag; either call can fail with
 * RemoteException.
 */
package com.calvotro.ibetter;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStatus extends IInterface {
    String getName() throws RemoteException;
    boolean isEnabled() throws RemoteException;
}
