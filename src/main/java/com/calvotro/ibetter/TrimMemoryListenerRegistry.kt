/*
 * Contract for adding and removing Consumer<Int> listeners for trim-memory callbacks.
 */
package com.calvotro.ibetter

interface TrimMemoryListenerRegistry {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)

    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
