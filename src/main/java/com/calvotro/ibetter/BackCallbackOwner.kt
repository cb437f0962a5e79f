/*
 * Holds the shared back-handling state: the registered callbacks in order and the one handling the
 * current gesture.
 */
package com.calvotro.ibetter

import androidx.activity.OnBackPressedCallback

/** Keeps back callbacks in the order they were added; a starting back gesture goes to activeCallback. */
class BackCallbackOwner {
    val backCallbacks = ArrayDeque<OnBackPressedCallback>()
    var activeCallback: OnBackPressedCallback? = null
}
