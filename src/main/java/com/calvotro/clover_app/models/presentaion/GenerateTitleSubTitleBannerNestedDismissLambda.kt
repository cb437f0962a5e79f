/*
 * Wraps a nullable dismiss callback as a no-argument function that calls it only when it is
 * non-null.
 */
package com.calvotro.clover_app.models.presentaion

internal class GenerateTitleSubTitleBannerNestedDismissLambda(
    private val onInnerDismissClicked: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onInnerDismissClicked?.invoke()
    }
}
