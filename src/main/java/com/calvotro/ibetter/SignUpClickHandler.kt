/*
 * A click and back-event callback chosen by index, with target cast to match. Index 0 opens the
 * URL typed into the root view's text field. Index 1 validates the sign-up form and submits it.
 * Any other index handles a back event by picking the active back callback.
 */
package com.calvotro.ibetter

import androidx.activity.BackEventCompat as BackEvent

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calvotro.clover_cloud.net_controller.CSUserController
import com.calvotro.clover_cloud.ui.view.CSSignUpView
import kotlin.jvm.internal.Lambda

class SignUpClickHandler(val index: Int, val target: Any?) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when(index){
            0 ->  {
                it as View
                val root = target as View
                val text = root.findViewById<EditText>(com.calvotro.clover_app.R.id.text_url).text
                // The text is read at click time, so whatever is in the field at that moment is
                // opened.
                UrlOpener.openUrl(root.context, text.toString(), null)
            }
            1 -> {
                val view = it as View
                val signUpView = target as CSSignUpView
                val binding = signUpView.binding
                // All three fields are reset so stale error marks are cleared.
                signUpView.setNormalBackground.invoke(binding.firstField)
                signUpView.setNormalBackground.invoke(binding.secondField)
                signUpView.setNormalBackground.invoke(binding.thirdField)
                // The fields are email, name and password, in that order.
                val email = binding.firstValue.trimmedOrNull
                // The checks stop at the first failure, so at most one field is marked per click.
                if (email == null) {
                    signUpView.setErrorBackground.invoke(binding.firstField)
                } else {
                    val username = binding.secondValue.trimmedOrNull
                    if (username == null) {
                        signUpView.setErrorBackground.invoke(binding.secondField)
                    } else {
                        val password = binding.thirdValue.trimmedOrNull
                        if (password == null) {
                            signUpView.setErrorBackground.invoke(binding.thirdField)
                        } else if (!binding.privacyCheckBox.isChecked) {
                            signUpView.onPrivacyNotChecked.invoke(view)
                        } else {
                            // The submit steps match the sign-in path, so the callback stored on
                            // the manager is shared by both.
                            val listener = signUpView.mOnUserSignListener as UserSignListenerHolder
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
                            if (manager.signInCallback == null) {
                                manager.signInCallback = SignInCallback(manager)
                            }
                            val callback = manager.signInCallback!!
                            // The arguments go in as username, then email, which differs from the
                            // order of the form fields.
                            CSUserController.signUpWithName(service, callback, username, email, password, manager.deviceInfo)

                            DisplayHelper.hideKeyboard(view.context, view)
                        }
                    }
                }
            }
            else -> {
                it as BackEvent
                // findLast returns null when no callback is enabled, which leaves no active
                // callback.
                val owner = target as BackCallbackOwner
                // The most recently added callback that is still enabled
                owner.activeCallback = owner.backCallbacks.findLast { callback -> callback.isEnabled }
            }

        }
    }
}
