package com.calvotro.ibetter

/**
 * Epoch seconds of a time given in milliseconds or seconds (values at or above 1e10 are
 * milliseconds), the same rule as CloudSyncBase.toSeconds.
 */
fun Long.toSeconds(): Long = if (this < 10000000000L) this else this / 1000L
