/*
 * Runnable that ends a share-image job by giving the result to the optional callback and closing
 * the popup, unless the shared cancel flag is set. Both refs are read only when run executes, so
 * changes made before then take effect.
 */
package com.calvotro.ibetter.models.list_items

import android.net.Uri
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

internal class ShareImageFinishRunnableB(
    private val isManualCanceled: BooleanRef,
    private val onFinished: ((Uri?) -> Unit)?,
    private val result: ObjectRef<Uri?>,
    private val popWnd: ObjectRef<AlertPopup?>,
    private val isSuccess: Boolean,
    private val dialogMinDisplayMills: Long
) : Runnable {
    override fun run() {
        // isSuccess and dialogMinDisplayMills appear only in this text and never change the
        // outcome.
        val message = {
            "main | job finish success:${isSuccess}, dismiss dialog after ${dialogMinDisplayMills}ms, isManualCanceled: ${isManualCanceled.element}"
        }
        if (AnalyticsTracker.debugEnabled) {
            message.invoke()
        }
        // A cancelled job reports null to the callback and leaves the popup untouched.
        if (isManualCanceled.element) {
            onFinished?.invoke(null)
        } else {
            onFinished?.invoke(result.element)
            // Only a popup that exists and is showing gets dismissed.
            popWnd.element.let {
                if (it?.isShowing == true) {
                    it.dismiss()
                }
            }
        }
    }
}
