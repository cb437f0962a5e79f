/*
 * Interface for receivers of a TickDispatcher's ticks.
 */
package com.calvotro.ibetter

/** Told of each tick a [TickDispatcher]'s timer task runs. */
interface TickListener {
    fun onTick(event: TickEvent)
}
