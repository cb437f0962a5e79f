/*
 * A fun interface, so a Kotlin lambda can be passed wherever a Callback is expected.
 */
package com.calvotro.ibetter

/**
 * A callback with no arguments and no result: run once something has happened (a guide closed, the
 * privacy agreement given, a presentation closed).
 */
fun interface Callback {
    fun invoke()
}
