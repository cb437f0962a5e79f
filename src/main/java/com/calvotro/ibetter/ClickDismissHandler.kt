package com.calvotro.ibetter

import android.view.View

import com.calvotro.ibetter.ui.activity.SignInActivity

/**
 * Handles click callbacks for specific views.
 *
 * @property index Selects the action to run.
 * @property target The object the action works on.
 */
class ClickDismissHandler(
    val index: Int,
    val target: Any
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                // Fails early when the listener has not been set up yet.
                WindowHolder.windowListener
                // Index 0 expects an AppStateHolder target; any other index expects a
                // PromptFragment, and a wrong type throws ClassCastException.
                val application = (target as AppStateHolder).application
                SignInActivity.SignInLauncher.start(application, 2)
                // Removes the stored window view once and clears it, so a second click does not
                // remove it again.
                AppStateHolder.overlayView?.let {
                    ViewRemover.remove(application, it)
                    AppStateHolder.overlayView = null
                }
            }
            else -> {
                val fragment = target as PromptFragment
                // Throws if the fragment is no longer attached to an activity.
                val activity = fragment.requireActivity()
                AnalyticsManager.clearGroupHolder(activity)
                fragment.close()
            }
        }
    }
}
