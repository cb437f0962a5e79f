/*
 * A coroutine context element with no data, which a context finds through the companion Key.
 */
package com.calvotro.ibetter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DispatcherElement : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<DispatcherElement>
}
