/*
 * Wraps an optional callback as a no-argument function; a null callback makes the call do nothing.
 */
package com.calvotro.ibetter

/**
 * The close action of a hybrid view shown inside a layout: hands over to the controller's
 * callback, if any.
 */
class HybridClickHandler(val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
