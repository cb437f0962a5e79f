package com.calvotro.ibetter;

import android.view.View;

public interface InsetsListener {
    /**
     * Returns the insets to pass on, possibly changed.
     */
    public Xe onApplyWindowInsets(View view, Xe insets);
}
