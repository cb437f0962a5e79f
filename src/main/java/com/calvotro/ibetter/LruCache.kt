/*
 * Wraps an access-ordered LinkedHashMap, so reads move entries last.
 */
package com.calvotro.ibetter

import java.util.LinkedHashMap

class LruCache<K, V> {
    val map = LinkedHashMap<K, V>(0, 0.75f, true)
}
