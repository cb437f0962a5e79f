/*
 * Exposes an enum entries array as a list whose contains and indexOf use a constant's ordinal as
 * the index and then check identity, so lookups take constant time; lastIndexOf returns the same
 * as indexOf.
 */
package com.calvotro.ibetter

import java.io.Serializable

class EnumEntryList<T : Enum<T>>(@JvmField val entries: Array<T>) : BaseList<T>(), EnumEntriesView<T>, Serializable {
    override val size: kotlin.Int get() = entries.size

    override fun get(index: kotlin.Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        val ordinal = (element as Enum<*>).ordinal
        // getOrNull gives null for an ordinal past the array's end, so the check simply fails.
        return entries.getOrNull(ordinal) === element
    }

    override fun indexOf(element: T): kotlin.Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): kotlin.Int =
        indexOf(element)

}
