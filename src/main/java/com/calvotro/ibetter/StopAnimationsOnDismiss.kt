/*
 * The animators are handed in when the listener is built. Cancel on an animator that is not
 * running does nothing, so a dismissal after they have ended still works.
 */
package com.calvotro.ibetter

import android.animation.Animator
import android.widget.PopupWindow

/**
 * Stops the upgrade popup's icon and star animators once the popup is dismissed.
 */
class StopAnimationsOnDismiss(private val iconAnimator: Animator,
                              private val starAnimators: List<Animator>) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        iconAnimator.cancel()
        starAnimators.forEach { it.cancel() }
    }
}
