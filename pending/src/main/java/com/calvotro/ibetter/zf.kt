package com.calvotro.ibetter

/**
 * Implementations supply a pf through d().
 */
interface zf {
    fun d(): pf
}
