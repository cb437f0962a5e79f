/*
 * Runnable that hands the bitmap currently held in the shared ref to onFinished, with no logging,
 * cancel check or popup handling.
 */
package com.calvotro.ibetter.models.list_items

import android.graphics.Bitmap
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref.ObjectRef

class ShareResultRunnableA(
    private val onFinished: Function1<Bitmap?, Unit>?,
    private val result: ObjectRef<Bitmap?>
) : Runnable {
    override fun run() {
        // A null bitmap is passed through unchanged.
        onFinished?.invoke(result.element)
    }
}
