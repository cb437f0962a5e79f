/*
 * Both constructors store the delegate as an Object, and onApplyWindowInsets casts it to Function1
 * on each dispatch.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

/**
 * Hands each window insets dispatch to the function, and leaves the insets unconsumed.
 */
public final class CallbackAdapter implements OnApplyWindowInsetsListener {
    public CallbackAdapter(final Function1 function) {
        this.delegate = function;
    }

    public final Object delegate;

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        ((Function1) this.delegate).invoke(insets);
        return insets;
    }

    /**
     * The delegate must be a Function1 by the time insets arrive, or the cast throws
     * ClassCastException.
     */
    public CallbackAdapter(final Object delegate) {
        this.delegate = delegate;
    }
}
