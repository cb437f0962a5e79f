package com.calvotro.ibetter;

import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.LinkedHashSet;

/** Base class for fragments that keep a set of selection listeners. */
public abstract class SelectionFragment<S> extends androidx.fragment.app.Fragment {
  /**
   * Insertion order is kept and duplicate listeners are added only once.
   */
  public final LinkedHashSet<OnSelectionChangedListener<S>> listeners = new LinkedHashSet<>();

  public void addOnSelectionChangedListener(OnSelectionChangedListener<S> listener) {
    listeners.add(listener);
  }
}
