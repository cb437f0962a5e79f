package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.tg

/**
 * Debug message carrying the exception as formatted by tg.r.
 */
class JobExceptionLog(
        private val exception: Exception
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job threw exception:" + tg.r(exception)
    }
}
