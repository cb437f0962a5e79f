/*
 * Gives a Lazy that runs its initializer at most once across threads, using double-checked locking
 * on the instance itself. The volatile field holds a sentinel until the first locked read stores
 * the result and drops the initializer.
 */
package com.calvotro.ibetter

import java.io.Serializable

class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var stored: Any? = UninitializedValue

    private val lock: Any = this

    override val value: T
        get() {
            val _v1 = stored
            if (_v1 !== UninitializedValue) {
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = stored
                if (_v2 !== UninitializedValue) {
                    _v2 as T
                } else {
                    // If this throws, stored keeps the sentinel and the initializer is kept, so
                    // the next read tries again.
                    val typedValue = initializer!!()
                    stored = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = stored !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
