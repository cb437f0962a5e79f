/*
 * Carries a throwable together with a tag and a value, each assigned once by the constructor.
 */
package com.calvotro.ibetter;

public final class ErrorResult {
    public final Throwable error;
    public final Object tag;
    public final Object value;

    public ErrorResult(Throwable th, Object obj, Object obj2) {
        this.error = th;
        this.tag = obj;
        this.value = obj2;
    }
}
