/*
 * Handles the privacy dialog's buttons. Agreeing runs the two callbacks and then starts the
 * application's services, exiting ends the process, and each link click opens the privacy or user
 * agreement URL in WebViewActivity.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.View
import com.calvotro.ibetter.ui.activity.WebViewActivity
import com.calvotro.ibetter.ui.application.AppApplication

class DialogClickHandler(
    val host: PresentationHolder,
    val agreeAction: StartInfoAction,
    val afterAgreeAction: Callback
) : PrivacyDialog.Listener {
    override fun onAgree(activity: Activity, view: View) {
        agreeAction.invoke()
        afterAgreeAction.invoke()

        ((host as AppPresentationHolder).delegate.application as AppApplication).initializeServices()
    }

    override fun onExit(activity: Activity, view: View) {
        kotlin.system.exitProcess(0)
    }

    override fun onPrivacyClick(activity: Activity, view: View) {
        UrlConfigProvider.getInstance(activity)
            .getUrl(AppUrlKeys.UrlType.CS_APP_URL_TYPE_PRIVACY)
            .let { url ->
                WebViewActivity.WebViewLauncher.start(activity, url)
            }
    }

    override fun onUserAgreementClick(activity: Activity, view: View) {
        UrlConfigProvider.getInstance(activity)
            .getUrl(AppUrlKeys.UrlType.CS_APP_URL_TYPE_USER_AGENT)
            .let { url ->
                WebViewActivity.WebViewLauncher.start(activity, url)
            }
    }
}
