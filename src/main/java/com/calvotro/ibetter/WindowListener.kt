/*
 * Opens the sign-in screen in one of two modes, 1 for sign-up and 0 for sign-in, or a web page
 * through WebViewActivity.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.content.Context

import com.calvotro.ibetter.ui.activity.SignInActivity
import com.calvotro.ibetter.ui.activity.WebViewActivity
import com.calvotro.ibetter.ui.application.AppApplication

/**
 * Opens the sign-in and web pages for the app.
 */
class WindowListener(
    val application: AppApplication
) {
    fun showSignUp(context: Context) {
        SignInActivity.SignInLauncher.start(context, 1)
    }

    fun showSignIn(context: Context) {
        SignInActivity.SignInLauncher.start(context, 0)
    }

    fun showWebPage(context: Activity, url: String?) {
        WebViewActivity.WebViewLauncher.start(context, url)
    }
}
