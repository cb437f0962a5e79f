/*
 * Runnable that passes the Uri held in a shared ObjectRef to an optional callback, which is a
 * no-op when the callback is null.
 */
package com.calvotro.ibetter.models.list_items

import android.net.Uri
import kotlin.jvm.internal.Ref.ObjectRef

internal class ShareImageCallbackRunnable(
    private val onFinished: ((Uri?) -> Unit)?,
    private val result: ObjectRef<Uri?>
) : Runnable {
    /**
     * The result is read when run executes, so a value stored after construction is delivered.
     */
    override fun run() {
        onFinished?.invoke(result.element)
    }
}
