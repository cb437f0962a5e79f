package com.calvotro.ibetter

internal object IndexAccumulator : (Int, ContextBase.Element) -> Int {
    /**
     * Ignores the element and counts one per step. Folding from 0 gives the number of elements.
     */
    override fun invoke(index: Int, next: ContextBase.Element) = index + 1
}
