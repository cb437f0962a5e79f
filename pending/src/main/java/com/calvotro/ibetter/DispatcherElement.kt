package com.calvotro.ibetter

/**
 * The companion is the key, so lookups use DispatcherElement itself.
 */
class DispatcherElement : ContextElementBase(Key) {
    companion object Key : ContextSet.Key<DispatcherElement>
}
