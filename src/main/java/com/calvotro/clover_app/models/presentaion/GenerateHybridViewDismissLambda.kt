/*
 * Dismiss action for a hybrid view. It calls onDismiss if set, then plays the model's in-view
 * dismiss animation on baseView only when the model's position is 1.
 */
package com.calvotro.clover_app.models.presentaion

import android.view.View

internal class GenerateHybridViewDismissLambda(
    private val onDismiss: (() -> Unit)?,
    private val hybridModel: CSAdBaseHybridModel,
    private val baseView: View
)
    : () -> Unit {
    override fun invoke() {
        onDismiss?.invoke()
        if (hybridModel.position == 1) {
            CSAdBaseHybridModel.showInViewDismissAnim(hybridModel, baseView)
        }
    }
}
