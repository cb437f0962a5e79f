package com.calvotro.ibetter;

import java.util.Iterator;
import java.util.Map;

public final class FieldSetIterator implements Iterator {

  public final SortedArrayMap fieldSet;
  /** Stores whether it's valid to use the iterator to remove the current value. */
  public boolean started;

  /**
   * Position of the last entry returned from the array part; -1 before the first call to next().
   */
  public int index;

  public Iterator delegate;

  public FieldSetIterator(SortedArrayMap fieldSet) {
    this.fieldSet = fieldSet;
    this.index = -1;
  }

  @Override
  public final boolean hasNext() {
    return (index + 1 < fieldSet.arraySize)
        || (!fieldSet.overflow.isEmpty() && getDelegate().hasNext());
  }

  @Override
  public final Object next() {
    started = true;
    if (++index < fieldSet.arraySize) {
      return (ArrayMapEntry) fieldSet.entries[index];
    }
    return (Map.Entry) getDelegate().next();
  }

  @Override
  public final void remove() {
    if (!started) {
      throw new IllegalStateException("remove() was called before next()");
    }
    started = false;
    int i = SortedArrayMap.capacityHint;
    fieldSet.checkMutable();

    if (index < fieldSet.arraySize) {
      // remove from the fixed-size portion
      fieldSet.removeAt(index--);
    } else {
      // remove from the overflow entries
      getDelegate().remove();
    }
  }

  public final Iterator getDelegate() {
    if (delegate == null) {
      delegate = fieldSet.overflow.entrySet().iterator();
    }
    return delegate;
  }

}
