/*
 * Treats an array of InfoFactory instances as one factory: a class counts as supported if any
 * entry supports it, and schema creation goes to the first supporting entry in array order.
 */
package com.calvotro.ibetter;

public final class CompositeSchemaFactory implements InfoFactory {
  public InfoFactory[] factories;

  @Override
  public final boolean isSupported(Class<?> clazz) {
    for (InfoFactory factory : this.factories) {
      if (factory.isSupported(clazz)) {
        return true;
      }

    }
    return false;
  }

  @Override
  public final ProtoInfo createSchema(Class<?> clazz) {
    for (InfoFactory factory : this.factories) {
      if (factory.isSupported(clazz)) {
        return factory.createSchema(clazz);
      }
    }
    // Reached when no entry supports the class, which includes an empty array.
    throw new UnsupportedOperationException("No factory is available for message type: ".concat(clazz.getName()));
  }
}
