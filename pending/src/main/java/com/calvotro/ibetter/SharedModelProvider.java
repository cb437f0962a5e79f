/*
 * Supplier whose get returns the DefaultSharedModel built when the provider is created, cast to
 * SharedModel. INSTANCE holds one such model.
 */
package com.calvotro.ibetter;

public final class SharedModelProvider implements ObjectSupplier
{
  final public static SharedModelProvider INSTANCE = new SharedModelProvider();
  final public Suppliers.InstanceSupplier holder = new Suppliers.InstanceSupplier (new DefaultSharedModel());

  public SharedModelProvider ()
  {}

  @Override
  final public Object get ()
  {
    return (SharedModel)holder.instance;
  }
}
