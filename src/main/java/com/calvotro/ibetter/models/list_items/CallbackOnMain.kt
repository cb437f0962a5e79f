/*
 * Passes result.element, read when run rather than when built, to the optional finish callback.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.ObjectRef

class CallbackOnMain (
        private val onFinished: Function1<Any?, Unit>?,
        private val result: ObjectRef<Any?>
) : Runnable {
    override fun run() {
        onFinished?.invoke(result.element)
    }
}
