/*
 * Singleton Function0 supplying the fixed background job-start debug message.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.functions.Function0

object ShareJobStartLog : Function0<String> {
    override fun invoke(): String {
        return "bg | job start"
    }
}
