/*
 * Each iterator() call returns the same wrapped iterator, so only the first pass yields elements.
 */
package com.calvotro.ibetter

class ObjectIterable(private val iterator: Iterator<Any>) : Sequence<Any> {

    override fun iterator(): Iterator<Any> {
        return iterator
    }

}
