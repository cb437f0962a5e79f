/*
 * Wraps an IBinder so it can be handed out as an IInterface; asBinder returns the wrapped binder,
 * and the descriptor string is kept alongside it.
 */
package com.calvotro.ibetter;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {
  public final IBinder binder;
  public final String interfaceDescriptor;

  public BinderWrapper(IBinder binder, String interfaceDescriptor) {
    this.binder = binder;
    this.interfaceDescriptor = interfaceDescriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }
}
