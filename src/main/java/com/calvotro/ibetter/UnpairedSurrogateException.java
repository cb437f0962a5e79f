/*
 * Argument error for an unpaired surrogate; KeyFormatter.format builds its message from the index,
 * the count and two text pieces.
 */
package com.calvotro.ibetter;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    public UnpairedSurrogateException(final int index, final int cnt) {
        super(KeyFormatter.format(index, cnt, "Unpaired surrogate at index ", ""));
    }
}
