/*
 * Supplies one shared value: a process-wide instance wraps a DefaultSupplier in a
 * Suppliers.Cached, and get returns its value field directly.
 */
package com.calvotro.ibetter;

public final class SharedProvider implements ObjectSupplier {

  public static final SharedProvider INSTANCE;

  public final Suppliers.Cached provider;

  public SharedProvider() {
    DefaultSupplier defaultSupplier = new DefaultSupplier();
    this.provider = new Suppliers.Cached(defaultSupplier);
  }

  @Override
  public final Object get() {
    return provider.value;
  }

  static {
    INSTANCE = new SharedProvider();
  }
}
