package com.calvotro.ibetter.models.list_items

/**
 * Debug message carrying the exception as formatted by stackTraceToString.
 */
class JobExceptionLog(
        private val exception: Exception
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job threw exception:" + exception.stackTraceToString()
    }
}
