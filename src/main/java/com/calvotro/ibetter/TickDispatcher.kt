/*
 * Holds the tick state of one timer, shared between threads.
 */
package com.calvotro.ibetter

/**
 * State of a ticking timer (its task is [TimedTaskRunner] with a kind other than 0): the time of the
 * last tick, the listeners called on each tick and the queues collecting ticks per key.
 */
class TickDispatcher {
    @JvmField
    var lastTickTime: Long = 0L
    /**
     * Copy-on-write, so listeners can be added or removed while a tick is iterating over them.
     */
    @JvmField
    val listeners: MutableList<TickListener> = java.util.concurrent.CopyOnWriteArrayList()
    /**
     * A concurrent map, so queues can be added per key while ticks are being delivered.
     */
    @JvmField
    val pendingEvents: MutableMap<Any, MutableList<TickEvent>> = java.util.concurrent.ConcurrentHashMap()
}
