/*
 * One-method interface whose implementers supply a CoroutineContext through d.
 */
package com.calvotro.ibetter

import kotlin.coroutines.CoroutineContext

interface zf {
    fun d(): CoroutineContext
}
