package com.calvotro.ibetter;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    public UnpairedSurrogateException(final int index, final int cnt) {
        super(StringConcat.concatIndices(index, cnt, "Unpaired surrogate at index ", ""));
    }
}
