/*
 * Callback contract that receives either an Event or an integer status.
 */
package com.calvotro.ibetter

interface StateListener {
    fun onEvent(event: Event)
    fun onStatus(status: Int)
}
