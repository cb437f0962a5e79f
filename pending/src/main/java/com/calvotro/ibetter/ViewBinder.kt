/*
 * Declares one callback that binds an item holder to a list position.
 */
package com.calvotro.ibetter

public interface ViewBinder {
  public fun bind(holder: ItemHolder, position: Int)
}
