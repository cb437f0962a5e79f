/*
 * A log message for a dispatched URL, built lazily.
 */
package com.calvotro.ibetter

/** Debug trace of a dispatched URL; the message is only built when debugging is enabled. */
class UrlLogAction(private val url: String) : () -> String {
    override fun invoke() = "dispatch url: $url"
}
