/*
 * Cleans up after a banner's exit animation.
 */
package com.calvotro.ibetter

import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * Takes a dismissed banner's view off its parent once the hiding transition ends.
 */
class BannerTransitionListener(private val view: View) : TransitionListenerAdapter() {
    /**
     * A view that no longer has a ViewGroup parent is left alone, so a second end call does
     * nothing.
     */
    override fun onTransitionEnd(transition: Transition) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
