package com.calvotro.ibetter

/**
 * Receives values one at a time.
 */
public interface ValueCollector<in T> {
    /**
     * Collects the given [value].
     */
    public suspend fun emit(value: T)
}
