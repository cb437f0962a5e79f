package com.calvotro.ibetter;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

/**
 * Extended {@link SpinnerAdapter} that exposes the theme of its drop-down views.
 */
public interface ThemedSpinnerAdapter extends SpinnerAdapter {

    Resources.Theme getDropDownViewTheme();

    /**
     * Implementations reload their drop-down data.
     */
    void refresh();
}
