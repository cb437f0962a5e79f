/*
 * Finishes a share job on run: it logs the outcome, then reports null to onFinished after a manual
 * cancel, or otherwise passes the shared bitmap and closes the popup if it is still showing.
 */
package com.calvotro.ibetter.models.list_items

import android.graphics.Bitmap
import com.calvotro.ibetter.AlertPopup
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref.ObjectRef
import com.calvotro.ibetter.logDebug

class ShareFinishRunnableA(
    private val isManualCanceled: BooleanRef,
    private val onFinished: Function1<Bitmap?, Unit>?,
    private val result: ObjectRef<Bitmap?>,
    private val popWnd: ObjectRef<AlertPopup?>,
    private val isSuccess: Boolean,
    private val dialogMinDisplayMills: Long
) : Runnable {
    override fun run() {
        logDebug("CSJobExecutor", ShareFinishLogA(isSuccess, dialogMinDisplayMills, isManualCanceled))
        // A manual cancel yields null even if a bitmap was produced, and the popup is not touched
        // on this branch.
        if (isManualCanceled.element) {
            onFinished?.invoke(null)
        } else {
            // The bitmap and popup are read through refs when run executes, so later assignments
            // by their owner are seen.
            onFinished?.invoke(result.element)
            popWnd.element?.let {
                // This skips dismissing a popup that is no longer on screen; an empty popup ref
                // skips this step entirely.
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }
}
