/*
 * Immutable wrapper holding one ItemSource reference, set once at construction.
 */
package com.calvotro.ibetter;

public final class ItemHolder {
  public final ItemSource source;

  public ItemHolder(ItemSource source) {
    this.source = source;
  }
}
