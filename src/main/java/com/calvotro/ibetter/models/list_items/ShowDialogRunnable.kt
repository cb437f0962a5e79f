/*
 * Runnable that creates a full-size popup, wires its dismiss handling, shows it centered on the
 * parent view, and marks the dialog as showing. The popup is stored in the shared holder, which is
 * where the finish runnable looks for a popup to dismiss. The same cancel flag, start timestamp
 * and job handles go to DialogDismissListener, so dismissing the popup cancels the work and
 * records whether it was a user cancel.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.debug
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

internal class ShowDialogRunnable(
    private val popWnd: Ref.ObjectRef<Any>,
    private val context: Activity,
    private val isShowingDialog: Ref.BooleanRef,
    private val contentView: View,
    private val isManualCanceled: Ref.BooleanRef,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val failureHintText: String?,
    private val backgroundJob: Future<*>,
    private val dialogDelayJob: Ref.ObjectRef<Any>,
    private val parentView: View,
) : Runnable {
    override fun run() {
        DialogShowMessage.debug()
        popWnd.element = AlertPopup(context).apply {
            setContentView(contentView)
            // Match-parent width and height size the popup to fill the area it is shown in.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // Touchable and focusable, so the popup receives touches and key input, while outside
            // touches are switched off.
            isTouchable = true
            isFocusable = true
            isOutsideTouchable = false
            setOnDismissListener(
                DialogDismissListener(
                    isManualCanceled,
                    dialogMinDisplayMills,
                    dialogStartTimestamp,
                    failureHintText,
                    context,
                    isShowingDialog,
                    backgroundJob,
                    dialogDelayJob,
                )
            )
            showAtLocation(parentView, Gravity.CENTER, 0, 0)
        }
        // Set only after showAtLocation returns, so the flag turns true once the popup has been
        // shown.
        isShowingDialog.element = true
    }
}
