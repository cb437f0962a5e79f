/*
 * Handles the popup's dismissal. It decides whether the dismiss counts as a user cancel, logs
 * that, and shows the failure hint as a toast when there is one. It then cancels the pending
 * background and delay jobs. ShowDialogRunnable passes it the same Ref holders it uses, so the
 * flags written here are the ones other code reads later.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.widget.PopupWindow
import android.widget.Toast
import com.calvotro.ibetter.debug
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

internal class DialogDismissListener(
    private val isManualCanceled: Ref.BooleanRef,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val failureHintText: String?,
    private val context: Activity,
    private val isShowingDialog: Ref.BooleanRef,
    private val backgroundJob: Future<*>,
    private val dialogDelayJob: Ref.ObjectRef<Any>,
) : PopupWindow.OnDismissListener {
    /**
     * For example, with a 500 ms minimum and a dismiss 200 ms after the start timestamp, 500 - 200
     * = 300 > 0, so it counts as canceled. A dismiss at 600 ms gives -100 and does not count.
     */
    override fun onDismiss() {
        // A dismiss before the minimum display time has passed counts as a cancel by the user
        isManualCanceled.element =
            (dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element)) > 0
        DialogDismissMessage(isManualCanceled).debug()
        // The hint toast appears only on a cancel, and only when a hint text was given.
        if (isManualCanceled.element && failureHintText != null) {
            Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT).show()
        }
        // Cleared before the jobs are cancelled, so readers of the shared flag see the dialog as
        // gone.
        isShowingDialog.element = false
        // Both jobs are cancelled with interruption. The delay job is held as Any and may still be
        // null, so it is cast to a nullable Future before cancelling.
        backgroundJob.cancel(true)
        (dialogDelayJob.element as Future<*>?)?.cancel(true)
    }
}
