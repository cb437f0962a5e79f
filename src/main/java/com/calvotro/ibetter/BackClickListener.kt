/*
 * Routes one click or function call to one of two actions chosen by kind.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.View

/**
 * Shared back/field handler; kind picks the action: 0 shows a sign-in field as normal again,
 * 1 closes the activity (the editor's back button, and the widget settings' back view).
 */
class BackClickListener(val kind: Int, val target: Any) : (View) -> Unit, View.OnClickListener {

    constructor(activity: Activity) : this(1, activity)

    override fun invoke(view: View) {
        // Any kind other than 0 closes the activity, and target must match the kind or the cast
        // throws ClassCastException.
        when (kind) {
            0 -> (target as SignUpFragmentBase).onInputViewShown(view)
            else -> (target as Activity).finish()
        }
    }

    override fun onClick(v: View) = invoke(v)
}
