/*
 * Function1 that runs one of three actions chosen by caseIndex, casting capturedA and the argument
 * to the types that action needs. Case 0 makes a tapped view the only selected child of a
 * ViewGroup, case 1 cancels a Retrofit call when given a Throwable, and any other index forwards
 * back-gesture progress.
 */
package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import androidx.activity.BackEventCompat as BackEvent
import androidx.activity.OnBackPressedCallback as BackCallback

import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_cloud.R

class ClickSelectAction(val caseIndex: Int, val capturedA: Any?) : Function1<Any?, Any> {
    override fun invoke(it: Any?): Any {
        return when (caseIndex) {
            0 -> {
                var view = capturedA as ViewGroup
                (it as View)?.let {
                    for (i in 0 until view.childCount) {
                        // A null child inside the count range throws instead of being skipped.
                        var childAt = view.getChildAt(i) ?: throw IndexOutOfBoundsException()
                        childAt.isSelected = false
                    }
                    // Every child is cleared first, then the tapped view and its text_title child
                    // are set selected.
                    it.isSelected = true
                    it.findViewById<View>(R.id.text_title).isSelected = true
                }
                Unit
            }
            1 -> {
                val request = capturedA as ApiCall<*>
                // The cast throws ClassCastException for a non-Throwable argument; the error
                // itself is not read.
                it as Throwable
                request.cancel()
                Unit
            }
            else -> {
                it as BackEvent
                val backCallbackOwner = capturedA as BackCallbackOwner
                // findLast picks the enabled callback nearest the end of the list; if none is
                // enabled, nothing is called.
                val found: BackCallback? = backCallbackOwner.backCallbacks.findLast { it.isEnabled }
                found?.handleOnBackProgressed(it)
                Unit
            }
        }
    }
}
