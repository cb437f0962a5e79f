/*
 * Holds one process-wide, unsynchronized HashMap from integer keys to PermissionState values.
 */
package com.calvotro.ibetter

import java.util.HashMap

object HandlerRegistry2 {
    @JvmField
    val entries = HashMap<Int, PermissionState>()
}
