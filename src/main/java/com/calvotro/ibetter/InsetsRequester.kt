package com.calvotro.ibetter

import android.view.View

/**
 * Requests the window insets to be applied once the view is attached,
 * then stops listening.
 */
class InsetsRequester : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removed first, so the request runs only on the first attach.
        v.removeOnAttachStateChangeListener(this)
        // Request re-apply.
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
