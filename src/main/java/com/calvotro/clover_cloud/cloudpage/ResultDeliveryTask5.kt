/*
 * Passes the shared result, read at run time, to the callback if one is set.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref.ObjectRef

class ResultDeliveryTask5(
    private val onFinished: ((Boolean?) -> Unit)?,
    private val result: ObjectRef<Boolean?>
) : Runnable {

    override fun run() {
        onFinished?.invoke(result.element)
    }
}
