package com.calvotro.ibetter

/**
 * A [Sequence] that returns the values from the underlying [source].
 *
 * @property source the [Iterable] to be wrapped as [Sequence].
 */
class IterableSequence(val source: Iterable<Any?>) : Sequence<Any?> {
    /**
     * Each call starts a new iterator, so the sequence can be read more than once if the source
     * allows it.
     */
    override fun iterator(): Iterator<Any?> = source.iterator()
}
