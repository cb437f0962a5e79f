/*
 * Builds the context for a new coroutine, merges contexts that may carry ScopedState elements, and
 * finds an undispatched frame among a continuation's callers. newCoroutineContext merges the
 * scope's context with the given one as a new coroutine, then adds Dispatchers.Default when no
 * interceptor is present.
 */
package com.calvotro.ibetter

public fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
    val newContext = mergeContexts(scope.getCoroutineContext(), context, true)
    // An interceptor already in the merged context is kept; Default is added only when none is
    // found.
    return if (newContext !== Dispatchers.Default && newContext.get(ContinuationInterceptor.Key) == null)
        newContext + Dispatchers.Default else newContext
}

// Combines two contexts; ScopedState elements are copied for a new coroutine or merged when both sides carry the same key
public fun mergeContexts(first: CoroutineContext, second: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val shouldBeScoped1 = first.fold(false) { shouldBeScoped, element -> element is ScopedState || shouldBeScoped }
    val shouldbeScoped2 = second.fold(false) { shouldBeScoped, element -> element is ScopedState || shouldBeScoped }
    // With no ScopedState on either side, plain addition is used, so second's elements replace
    // first's on equal keys.
    if (!shouldBeScoped1 && !shouldbeScoped2) {
        return first + second
    }
    // secondHack loses each key that a ScopedState in first has already merged, so that key is not
    // added again below.
    var secondHack = second
    var newContext = first.fold<CoroutineContext>(EmptyCoroutineContext) { accumulator, element ->
        if (element is ScopedState) {
            if (secondHack.get(element.key) == null) {
                accumulator + if (isNewCoroutine) element.caller else element
            } else {
                secondHack = secondHack.minusKey(element.key)
                // When both sides hold the key, the ScopedState's context is added and second's
                // entry is dropped.
                accumulator + element.context
            }
        } else {
            accumulator + element
        }
    }
    if (shouldbeScoped2) {
        // Second's remaining elements go through ContextCopier, so each ScopedState there becomes
        // its caller even when isNewCoroutine is false.
        secondHack = secondHack.fold(EmptyCoroutineContext, ContextCopier)
    }
    return newContext + secondHack
}

public fun Continuation<*>.updateUndispatchedCompletion(oldContext: CoroutineContext, value: Any?): UndispatchedFrame<*>? {
    // Null is returned unless the receiver is a CallerFrame and oldContext holds a
    // StoredCoroutineId.
    if (this !is CallerFrame) return null
    if (oldContext[StoredCoroutineId.Key] == null) return null
    // Find the nearest undispatched frame among the callers
    var elementContext: UndispatchedFrame<*>? = null
    var completion: CallerFrame = this
    // The walk stops at a ResumeOnceContinuation, at a frame with no caller, or at the first
    // UndispatchedFrame; only the last case gives a non-null result.
    while (completion !is ResumeOnceContinuation) {
        val tempCompletion = completion.callerFrame ?: break
        if (tempCompletion is UndispatchedFrame<*>) {
            elementContext = tempCompletion
            break
        }
        completion = tempCompletion
    }
    // Update value
    elementContext?.restore(oldContext, value)
    return elementContext
}
