/*
 * Folding step that adds each element to a context, but adds a ScopedState's caller instead of the
 * element itself.
 */
package com.calvotro.ibetter

val ContextCopier: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
    { context: CoroutineContext, element: CoroutineContext.Element ->
        if (element is ScopedState) context + element.caller else context + element
    }
