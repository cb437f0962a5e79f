/*
 * Holds one shared java.util.logging Logger named "okio.Okio".
 */
package com.calvotro.ibetter

import java.util.logging.Logger

object OkioLogging {
    @JvmField
    val LOGGER: Logger = Logger.getLogger("okio.Okio")
}
