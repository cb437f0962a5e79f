/*
 * Static helpers for Java callers that act on one activity: hiding the keyboard, finishing, and
 * restarting the app.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager

object ActivityUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the window's decor view supplies the token, so the call still has
        // a window to act on.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun finishActivity(activity: Activity) {
        activity.finish()
    }

    /** Starts the app's launcher screen on a fresh task and finishes this one. */
    @JvmStatic
    fun restart(activity: Activity) {
        // Without a launch intent, nothing is started and this activity is not finished.
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
