/*
 * Read-only holder that exposes one value of covariant type T.
 */
package com.calvotro.ibetter

public interface ValueHolder<out T : Any?> {
    public val value: T
}
