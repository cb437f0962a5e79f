/*
 * Packages one call to ItemDispatcher.dispatch as a Runnable, fixing the owner, both items, the
 * delay and the notify flag when it is constructed.
 */
package com.calvotro.ibetter;

public final class DispatchTask implements Runnable {

  public final TrackedItem firstItem;
  public final TrackedItem secondItem;
  public final boolean notifyEnabled;
  public final long delayMillis;
  public final ItemDispatcher owner;

  public DispatchTask(ItemDispatcher owner, TrackedItem firstItem, TrackedItem secondItem, long delayMillis, boolean notifyEnabled) {
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.delayMillis = delayMillis;
    this.notifyEnabled = notifyEnabled;
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The last argument is always null, and all fields are final, so each run repeats the same
    // call.
    owner.dispatch(firstItem, secondItem, delayMillis, notifyEnabled, null);
  }
}
