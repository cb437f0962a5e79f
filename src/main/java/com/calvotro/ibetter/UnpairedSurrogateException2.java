/*
 * IllegalArgumentException for a lone surrogate; KeyFormatter builds the message from the index,
 * the length and two text fragments.
 */
package com.calvotro.ibetter;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
    public UnpairedSurrogateException2(final int index, final int length) {
        super(KeyFormatter.format(index, length, "Unpaired surrogate at index ", " of "));
    }
}
