/*
 * Binder interface that adds no methods of its own to IInterface.
 */
package com.calvotro.ibetter;

import android.os.IInterface;

public interface RemoteService extends IInterface {}
