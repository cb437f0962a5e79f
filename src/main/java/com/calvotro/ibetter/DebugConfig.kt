/*
 * A mutable flag, false until set, exposed to Java as a static field.
 */
package com.calvotro.ibetter

/**
 * Turns on the debug traces of the network controllers.
 */
object DebugConfig {
    @JvmField
    var isDebug = false
}
