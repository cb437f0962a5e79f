/*
 * Both forms pass a lazy message supplier to logDebug under the CSJobExecutor tag.
 */
package com.calvotro.ibetter

/** Debug line of the job executor; the text is only built when debug logging is on. */
@JvmName("debugMessage")
fun (() -> String).debug() = logDebug("CSJobExecutor", this)

fun debug(message: () -> String) = logDebug("CSJobExecutor", message)
