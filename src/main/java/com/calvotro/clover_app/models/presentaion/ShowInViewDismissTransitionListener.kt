/*
 * Transition listener that removes baseView from its parent when a transition ends, using
 * ClickBinder's removeFromParent extension. Start, cancel, pause and resume do nothing.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View
import com.calvotro.ibetter.ClickBinder
import androidx.transition.Transition

internal class ShowInViewDismissTransitionListener(val baseView: View) : Transition.TransitionListener {
    /**
     * Forwards to the single-argument version, so either isReverse value removes baseView.
     */
    fun onTransitionEnd(transition: Transition, isReverse: Boolean) {
        onTransitionEnd(transition)
    }

    fun onTransitionStart(transition: Transition, isReverse: Boolean) {
        onTransitionStart(transition)
    }

    /**
     * A cancelled transition leaves baseView attached, because only the end callback removes it.
     */
    override fun onTransitionCancel(transition: Transition) {

    }

    override fun onTransitionEnd(transition: Transition) {
        with(ClickBinder) { baseView.removeFromParent() }
    }

    override fun onTransitionPause(transition: Transition) {

    }

    override fun onTransitionResume(transition: Transition) {

    }

    override fun onTransitionStart(transition: Transition) {

    }
}
