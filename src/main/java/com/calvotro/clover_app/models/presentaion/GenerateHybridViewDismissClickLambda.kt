/*
 * Click handler that passes any view click to the nullable onDismiss callback and skips the call
 * when it is null.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View

internal class GenerateHybridViewDismissClickLambda(private val onDismiss: (() -> Unit)?): (View) -> Unit {
    override fun invoke(it: View) {
        onDismiss?.invoke()
    }
}
