/*
 * Contract for named, prioritised factories that build handlers from a chain.
 */
package com.calvotro.ibetter

interface RequestFactory {
    fun createRequest(chain: List<RequestFactory>): RequestHandler
    fun getName(): String
    fun getPriority(): Int
}
