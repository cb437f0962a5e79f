/*
 * Data class pairing a result with a Throwable-taking handler; equals and hashCode cover both.
 */
package com.calvotro.ibetter

public data class CompletedWithCancellation(
    @JvmField public val result: Any?,
    @JvmField public val onCancellation: (cause: Throwable) -> Unit
)
