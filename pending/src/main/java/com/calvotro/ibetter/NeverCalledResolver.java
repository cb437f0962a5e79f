/*
 * Schema factory that supports no type, so create is reached only if a caller ignores supports,
 * and then it throws.
 */
package com.calvotro.ibetter;

public final class NeverCalledResolver
  implements SchemaInfoFactory
{
  @Override
  public final SchemaInfo create(Class type)
  {
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public final boolean supports(Class type)
  {
    return false;
  }
}
