/*
 * Gives entry sets membership and removal rules by reaching into the backing map of the concrete
 * ImmutableEntrySet. Both checks accept only Map.Entry arguments; null or any other type gives
 * false. A match needs both the key and the value to agree.
 */
package com.calvotro.ibetter

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractSetBase<E>() {
    final override fun contains(element: Any?): Boolean {
        element ?: return false
        return when (element){
            is Map.Entry<*, *> -> {
                val b = (this as ImmutableEntrySet<E, K, V>).backing
                b.containsEntry(element)
            }
            else -> false
        }
    }

    /**
     * Checks that the backing map is mutable before any lookup, then removes by index only when
     * the stored value equals the entry's value. A matching key with a different value leaves the
     * map unchanged and returns false.
     */
    final override fun remove(element: Any?): Boolean {
        element ?: return false
        return when (element){
            is Map.Entry<*, *> -> {
                val b = (this as ImmutableEntrySet<E, K, V>).backing
                b.checkIsMutable()
                val index = b.findKey(element.key)
                if (index >=0) b.values!!.let {
                    if (it[index] == element.value){
                        b.removeAt(index)
                        return true
                    }else return false
                } else false
            }
            else -> false
        }
    }
}
