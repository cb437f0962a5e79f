/*
 * Fold step adding one per coroutine context element, so folding from zero counts them.
 */
package com.calvotro.ibetter

import kotlin.coroutines.CoroutineContext

internal object IndexAccumulator : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(index: Int, next: CoroutineContext.Element) = index + 1
}
