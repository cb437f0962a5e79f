/*
 * Singleton supplier that creates one SharedFlagsImpl when the class loads, wraps it in an
 * OfInstance holder and returns that same object from get.
 */
package com.calvotro.ibetter;

public final class SharedProviderHolder implements ValueSupplier {
  public static final SharedProviderHolder INSTANCE = new SharedProviderHolder();
  public final InstanceSuppliers.OfInstance<SharedFlags> provider;

  public SharedProviderHolder() {
    SharedFlagsImpl provider =
        new SharedFlagsImpl();
    this.provider = new InstanceSuppliers.OfInstance<>(provider);
  }

  // Touches the shared flags so they are loaded; always reports true.
  public static boolean isInitialized() {
    INSTANCE.get();
    return true;
  }

  @Override
  public final Object get() {
    return (SharedFlags) provider.instance;
  }
}
