/*
 * A single shared no-argument function object whose invoke does nothing.
 */
package com.calvotro.clover_app.models.presentaion

internal object GenerateContentViewNoopLambda11: () -> Unit {
    override fun invoke() {

    }
}
