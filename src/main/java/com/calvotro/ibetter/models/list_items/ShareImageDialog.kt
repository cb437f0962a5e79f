/*
 * Builds and shows a full-screen, focusable popup and ties its dismissal to the share work. The
 * constructor takes mutable Ref boxes that it shares with the background job. run stores the popup
 * in popWnd and raises isShowingDialog. The dismiss listener works out isManualCanceled, clears
 * isShowingDialog, and cancels backgroundJob along with any stored delay job. Because run creates
 * and shows a popup window, it belongs on the Android UI thread.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import android.widget.Toast
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.AnalyticsTracker
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class ShareImageDialog(private val popWnd: ObjectRef<Any?>, private val context: Activity, private val isShowingDialog: BooleanRef, private val contentView: View, private val isManualCanceled: BooleanRef, private val dialogMinDisplayMills: Long, private val dialogStartTimestamp: LongRef, private val failureHintText: String?, private val backgroundJob: Future<*>, private val dialogDelayJob: ObjectRef<Any?>, private val parentView: View) : Runnable {
    override fun run() {
        if (AnalyticsTracker.debugEnabled) {
            dialogShowMessage()
        }
        val popupWindow = AlertPopup(context)
        popupWindow.setContentView(contentView)
        popupWindow.setWidth(MATCH_PARENT)
        popupWindow.setHeight(MATCH_PARENT)
        popupWindow.setTouchable(true)
        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(false)
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            // Example: with a 500 ms minimum, a dismissal 300 ms after dialogStartTimestamp gives
            // 500 - 300 = 200 > 0, so it counts as manual. At 700 ms the result is -200, so it
            // does not.
            override fun onDismiss() {
                // Dismissed before the minimum display time counts as a manual cancel
                isManualCanceled.element = dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element) > 0
                if (AnalyticsTracker.debugEnabled) {
                    dialogDismissMessage(isManualCanceled.element)
                }
                if (isManualCanceled.element) {
                    if (failureHintText != null) {
                        val toast = Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                isShowingDialog.element = false
                // cancel(true) may interrupt the thread running backgroundJob; it does nothing
                // once that work has completed.
                backgroundJob.cancel(true)
                // dialogDelayJob holds a Future or null; null means no delay job was stored, so
                // nothing more is cancelled.
                val delayJob = dialogDelayJob.element as Future<*>?
                if (delayJob != null) {
                    delayJob.cancel(true)
                }
            }
        })
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0)
        // popWnd and isShowingDialog are written only after showAtLocation returns, so an
        // exception while showing leaves both unchanged.
        popWnd.element = popupWindow
        isShowingDialog.element = true
    }

    private fun dialogShowMessage(): String {
        return "main | show dialog"
    }

    private fun dialogDismissMessage(manualCanceled: Boolean): String {
        return "main | dialog dismiss, isManualCanceled: " + manualCanceled
    }

}
