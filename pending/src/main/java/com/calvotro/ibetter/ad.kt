package com.calvotro.ibetter

/**
 * The parent can be null, so implementations must not assume a parent exists.
 */
interface ad : Sh {
    val parent: Nq?

    fun i(cause: Throwable): Boolean
}
