/*
 * A single shared no-argument function object whose invoke does nothing.
 */
package com.calvotro.clover_app.models.presentaion

internal object GenerateTitleSubTitleViewNoopLambda : () -> Unit {
    override fun invoke() {

    }
}
