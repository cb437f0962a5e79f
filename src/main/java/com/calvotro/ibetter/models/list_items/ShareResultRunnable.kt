/*
 * Runnable that passes the shared result's current value to the optional callback. It does nothing
 * when no callback is set.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref

internal class ShareResultRunnable(
    private val onFinished: ((Any?) -> Unit)?,
    private val result: Ref.ObjectRef<Any>
) : Runnable {
    override fun run() {
        onFinished?.invoke(result.element)
    }
}
