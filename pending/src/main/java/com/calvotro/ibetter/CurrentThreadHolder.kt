/*
 * Gives each thread one event loop. It is created on the first read of current on that thread and
 * kept in CURRENT for later reads.
 */
package com.calvotro.ibetter

object CurrentThreadHolder {
    @JvmField
    val CURRENT = ThreadLocal<ThreadEventLoop>()

    val current: ThreadEventLoop get() {
        return CURRENT.get() ?: Thread.currentThread().let {
            ThreadBoundEventLoop(it).also { newHolder ->
                CURRENT.set(newHolder)
            }
        }
    }
}
