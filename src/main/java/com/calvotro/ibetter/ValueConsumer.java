/*
 * Abstract consumer whose accept takes any Object regardless of type parameter I.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;

public abstract class ValueConsumer<I> {
    public abstract void accept(@SuppressLint("UnknownNullness") Object input);
}
