package com.calvotro.ibetter

/**
 * Coroutine continuation that handles [q] by passing the throwable on to [m].
 */
class CancellableResumer<T>(
    delegate: ff,
    context: pf
) : bD<T>(delegate, context) {
    /**
     * Returns whatever m reports for the throwable, so the caller learns whether it was taken.
     */
    override fun q(e: Throwable): Boolean = m(e)
}
