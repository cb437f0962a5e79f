/*
 * Links a frame to the frame that called it, and a null callerFrame ends the chain.
 */
package com.calvotro.ibetter

interface CallerFrame {
    val callerFrame: CallerFrame?
}
