package com.calvotro.clover_app.models.presentaion

import android.view.View
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.mI

internal class ShowInViewDismissTransitionListener(val baseView: View) : mI.d {
    override fun onTransitionEnd(transition: mI, isReverse: Boolean) {
        // Forwards to the single-argument callback and ignores the reverse flag.
        onTransitionEnd(transition)
    }

    override fun onTransitionStart(transition: mI, isReverse: Boolean) {
        // Forwards to the single-argument callback and ignores the reverse flag.
        onTransitionStart(transition)
    }

    override fun onTransitionCancel(transition: mI) {

    }

    /**
     * Removes click bindings from the view only at the end of the transition; a cancelled
     * transition does not remove them.
     */
    override fun onTransitionEnd(transition: mI) {
        ClickBinder.remove(baseView)
    }

    override fun onTransitionPause(transition: mI) {

    }

    override fun onTransitionResume(transition: mI) {

    }

    override fun onTransitionStart(transition: mI) {

    }
}
