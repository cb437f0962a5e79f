/*
 * Gives access to an object's unknown-field set, returned as a GeneratedMessage.
 */
package com.calvotro.ibetter;

public abstract interface UnknownFieldsHolder
{
  public abstract GeneratedMessage getUnknownFieldSet();
}
