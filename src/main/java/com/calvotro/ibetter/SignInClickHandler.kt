/*
 * A single click callback whose behaviour depends on index, with target cast to match. Index 0
 * shows sign-in and removes any overlay. Index 1 records an app start and then continues the
 * fragment. Any other index validates the sign-in form and submits it. A target whose type does
 * not match its index throws ClassCastException.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.TextView
import com.calvotro.clover_cloud.net_controller.CSUserController
import com.calvotro.clover_cloud.ui.view.CSSignInView
import kotlin.jvm.internal.Lambda

class SignInClickHandler(val index: Int, val target: Any?) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when(index){
            0 -> {
                // The cast throws unless the argument is a View.
                it as View
                val application = (target as AppStateHolder).application
                WindowHolder.windowListener.showSignIn(application)
                val overlay = AppStateHolder.overlayView
                if (overlay != null) {
                    ViewRemover.remove(application, overlay)
                    // Clearing the field after removal makes a repeated click skip the removal.
                    AppStateHolder.overlayView = null
                }
            }
            1 -> {
                it as View
                val fragment = target as PresentationFragment
                AnalyticsManager.onAppStartWithActivity(fragment.requireActivity())
                AnalyticsManager.onAppStartWithActivity(fragment.requireActivity())
                fragment.afterAppStart()
            }
            else -> {
                val view = it as View
                val signInView = target as CSSignInView
                val binding = signInView.binding
                // Both fields are reset first, so error marks from an earlier attempt are cleared.
                signInView.setNormalBackground.invoke(binding.firstField)
                signInView.setNormalBackground.invoke(binding.secondField)
                // A null username marks only the first field and stops; the password is checked
                // only after the username passes.
                val username = binding.firstValue.trimmedOrNull
                if (username == null) {
                    signInView.setErrorBackground.invoke(binding.firstField)
                } else {
                    val password = binding.secondValue.trimmedOrNull
                    if (password == null) {
                        signInView.setErrorBackground.invoke(binding.secondField)
                    } else {
                        val listener = signInView.mOnUserSignListener as UserSignListenerHolder
                        // Disable the pressed button and keep its label while the request runs
                        if (view is TextView) {
                            (listener.value as SignUpFragmentBase).submitButton = view
                            view.isEnabled = false
                            val button = (listener.value as SignUpFragmentBase).submitButton
                            button.tag = button.text
                            (listener.value as SignUpFragmentBase).submitButton.setText(2131820686)
                        }
                        val context = (listener.value as SignUpFragmentBase).context
                        val manager = BrowserManager.getInstance(context!!)
                        val service = manager.userCloud!!
                        // The callback is created once per manager and reused on later attempts.
                        if (manager.signInCallback == null) {
                            manager.signInCallback = SignInCallback(manager)
                        }
                        val callback = manager.signInCallback!!
                        // Runs only when both values are non-null, using the trimmed values rather
                        // than the raw input.
                        CSUserController.signInWithName(service, callback, username, password, manager.deviceInfo)

                        // The keyboard is hidden only on the submit path, not when validation
                        // fails.
                        DisplayHelper.hideKeyboard(view.context, view)
                    }
                }
            }
        }
    }
}
