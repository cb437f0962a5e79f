/*
 * A singleton InstanceSource whose get() returns the FlagValues held by a SupplierHolders.Fixed,
 * which wraps a FlagValuesImpl created when the holder is constructed.
 */
package com.calvotro.ibetter;

public final class LazySupplierHolder implements InstanceSource {
  public static final LazySupplierHolder INSTANCE = new LazySupplierHolder();
  public final SupplierHolders.Fixed holder =
      new SupplierHolders.Fixed(
          new FlagValuesImpl());

  public LazySupplierHolder() {
  }

  @Override
  public final Object get() {
    return (FlagValues) this.holder.instance;
  }
}
