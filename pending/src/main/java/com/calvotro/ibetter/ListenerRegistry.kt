/*
 * Holds one volatile listener, visible across threads, and a copy-on-write listener set.
 */
package com.calvotro.ibetter

import java.util.concurrent.CopyOnWriteArraySet

class ListenerRegistry {
    @Volatile
    var listener: RegistryListener? = null
    val listeners = CopyOnWriteArraySet<Any>()
}
