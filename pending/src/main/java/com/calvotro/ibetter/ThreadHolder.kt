/*
 * Connection that reports the thread given at construction as its thread.
 */
package com.calvotro.ibetter

class ThreadHolder(@JvmField val thread: Thread) : Connection() {
    override fun getThread(): Thread = thread
}
