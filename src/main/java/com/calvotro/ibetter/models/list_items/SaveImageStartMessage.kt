/*
 * Supplies the fixed debug log line for a background job's start.
 */
package com.calvotro.ibetter.models.list_items

object SaveImageStartMessage : kotlin.jvm.functions.Function0<kotlin.String> {

    override fun invoke(): kotlin.String {
        return "bg | job start"
    }

}
