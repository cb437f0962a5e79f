/*
 * Hands the value in the shared result reference to the optional callback, reading it only when
 * run.
 */
package com.calvotro.ibetter.models.list_items

class JobResultRunnable(private val onFinished: kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Unit>?, private val result: kotlin.jvm.internal.Ref.ObjectRef<kotlin.Any>) : java.lang.Runnable {

    override fun run() {
        onFinished?.invoke(result.element)
    }

}
