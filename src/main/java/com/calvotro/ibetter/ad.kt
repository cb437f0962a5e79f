package com.calvotro.ibetter

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * The parent can be null, so implementations must not assume a parent exists.
 */
interface ad : DisposableHandle {
    val parent: Job?

    fun i(cause: Throwable): Boolean
}
