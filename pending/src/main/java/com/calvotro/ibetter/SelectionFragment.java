package com.calvotro.ibetter;

import com.google.android.material.datepicker.d$c;

import java.util.LinkedHashSet;

/** Base class for fragments that keep a set of selection listeners. */
public abstract class SelectionFragment<S> extends androidx.fragment.app.n {
  /**
   * Insertion order is kept and duplicate listeners are added only once.
   */
  public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();

  public void addOnSelectionChangedListener(d$c listener) {
    listeners.add(listener);
  }
}
