/*
 * Narrows StateSource so that caller, when present, is also a ScopedState.
 */
package com.calvotro.ibetter

interface ScopedState<S> : StateSource<S>{
    override val context: CoroutineContext
    override val caller: ScopedState<S>?
}
