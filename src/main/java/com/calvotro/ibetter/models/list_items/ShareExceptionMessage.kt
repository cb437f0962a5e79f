/*
 * Lazily builds a debug log line holding the given exception's full stack trace text.
 */
package com.calvotro.ibetter.models.list_items


class ShareExceptionMessage(
    private val exception: Exception,
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job threw exception:${exception.stackTraceToString()}"
    }
}
