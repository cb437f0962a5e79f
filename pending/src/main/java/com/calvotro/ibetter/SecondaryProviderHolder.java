/*
 * Singleton supplier that creates one MeasurementFlags, wraps it in an OfInstance holder and
 * returns that same object from every get call.
 */
package com.calvotro.ibetter;

public final class SecondaryProviderHolder implements ValueSupplier {
  public static final SecondaryProviderHolder INSTANCE = new SecondaryProviderHolder();
  public final InstanceSuppliers.OfInstance<SecondaryFlags> provider;

  public SecondaryProviderHolder() {
    MeasurementFlags provider = new MeasurementFlags();
    this.provider = new InstanceSuppliers.OfInstance<>(provider);
  }

  @Override
  public final Object get() {
    return (SecondaryFlags) this.provider.instance;
  }
}
