package com.calvotro.ibetter

import android.app.Activity
import android.view.View

import com.calvotro.clover_cloud.ui.view.CSSignInView
import com.calvotro.ibetter.ui.activity.WebViewActivity
import com.calvotro.ibetter.ui.application.AppApplication

/**
 * Handles click callbacks for specific views.
 *
 * @property index Selects the action to run.
 * @property target The object the action works on.
 */
class ClickActionHandler(
    val index: Int,
    val target: Any
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                val fragment = target as PromptFragment
                val activity = fragment.requireActivity()
                // The rotation must be reset before the app start is recorded and shown.
                AnalyticsManager.reset()
                AnalyticsManager.currentAppStartInfo.onAppStart(
                    AnalyticsManager.context, AnalyticsManager.appStartType
                )
                AnalyticsManager.tryShowPresentation(
                    activity, "app_foreground"
                )
                fragment.close()
            }
            1 -> {
                // Opens the password reset page.
                val userSignListener = (target as CSSignInView).mOnUserSignListener as UserSignListenerHolder
                val context = (userSignListener.value as BaseIntroFragment).context
                val application = AppApplication.initialized
                val url = "https://account.example/m/users/password/new?_auth_required=1&_default_nav=1"
                WebViewActivity.WebViewLauncher.start(context, url)
            }
            else -> {
                // Any index other than 0 or 1 expects an Activity target.
                WindowHolder.windowListener.showSignUp(target as Activity)
            }
        }
    }
}
