package com.calvotro.ibetter

/**
 * Base of the main-thread dispatchers; names itself after the main dispatcher
 * it matches when printed.
 */
abstract class Ls : uf() {
    abstract fun n0(): Ls

    override fun toString(): String {
        // Reads the shared dispatchers instance; the value itself is unused.
        DispatchersHolder.instance
        val main = MainDispatcherHolder.dispatcher
        // Check self-reference first
        val name: String? = if (this === main) {
            "Dispatchers.Main"
        } else {
            // Stays null when n0 throws UnsupportedOperationException, so a dispatcher without an
            // immediate form prints its class name and identity hex.
            var immediate: Ls? = null
            try {
                immediate = main.n0()
            } catch (e: UnsupportedOperationException) {
            }
            if (this === immediate) "Dispatchers.Main.immediate" else null
        }
        return name ?: (javaClass.simpleName + "@" + IdentityStrings.identityHex(this))
    }
}
