/*
 * Declares an abstract generic base whose subclasses decide whether a OneShotItem matches.
 */
package com.calvotro.ibetter

abstract class LockFreeList<F> {
    abstract fun matches(item: OneShotItem): Boolean
}
