/*
 * Callback that receives a view with its window insets and returns insets.
 */
package com.calvotro.ibetter;

import android.view.View;

public interface InsetsListener {
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets);
}
