/*
 * Indexes a list from its end; offsets of zero or less also give null.
 */
package com.calvotro.ibetter

object CollectionUtils {
    /** The element [offset] places from the end (1 is the last one), or null when the list is shorter. */
    @JvmStatic
    fun <T> getFromEnd(list: List<T>, offset: Int): T? = list.getOrNull(list.size - offset)
}
