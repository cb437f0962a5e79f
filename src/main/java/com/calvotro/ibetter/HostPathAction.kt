/*
 * Builds the dispatch log text from the host and path only when invoked, so the string is made
 * lazily.
 */
package com.calvotro.ibetter

/** Debug trace of a dispatched URL's host and path; the message is only built when debugging is enabled. */
class HostPathAction(private val host: String?, private val path: String?, private val kind: Int) : () -> String {
    override fun invoke() = "dispatch host: $host path: $path"
}
