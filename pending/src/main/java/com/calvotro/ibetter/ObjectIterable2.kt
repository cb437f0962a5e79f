/*
 * Wraps an ObjectSource so each iteration gets a fresh ObjectSourceIterator.
 */
package com.calvotro.ibetter

class ObjectIterable2(val source: ObjectSource) : Iterable<Any> {
    override fun iterator(): Iterator<Any> {
        return ObjectSourceIterator(this.source)
    }
}
