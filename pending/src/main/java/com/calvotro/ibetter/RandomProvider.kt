/*
 * Gives each calling thread its own Random through a thread-local holder.
 */
package com.calvotro.ibetter

import java.util.Random

class RandomProvider:RandomBase() {
    @JvmField val randomHolder=RandomThreadLocal()

    override fun random(): Random = randomHolder.get()
}
