/*
 * Turns a nullable dismiss callback into a view click handler that calls it, or does nothing if it
 * is null.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View

internal class GenerateContentViewDismissClickLambda9(private val onInnerDismissClicked: (() -> Unit)?): (View) -> Unit {
    override fun invoke(it: View) {
        onInnerDismissClicked?.invoke()
    }
}
