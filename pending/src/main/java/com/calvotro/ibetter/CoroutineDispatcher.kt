/*
 * Base class for dispatchers that act as a context's continuation interceptor: each continuation
 * is wrapped in a DispatchedContinuation bound to this dispatcher, and subclasses choose where
 * dispatch runs the given Runnable. Context lookup and removal accept both the plain
 * ContinuationInterceptor key and AbstractContextKey subkeys. When a wrapped continuation is
 * released, any cancellable continuation held in its reusable state is detached.
 */
package com.calvotro.ibetter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    /**
     * The cast lambda makes lookups by Key return null when the interceptor in the context is not
     * a CoroutineDispatcher.
     */
    public companion object Key : AbstractContextKey<ContinuationInterceptor, CoroutineDispatcher>(ContinuationInterceptor, { it as? CoroutineDispatcher })

    public abstract fun dispatch(context: CoroutineContext, block: Runnable): Unit

    public override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    public override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        val dispatched = continuation as DispatchedContinuation<*>
        // Spin until no other thread holds the reusable continuation slot.
        while (DispatchedContinuation.reusableStateUpdater.get(dispatched) === DispatchedSymbols.REUSABLE_CLAIMED) {
        }
        (DispatchedContinuation.reusableStateUpdater.get(dispatched) as? CancellableContinuationImpl<*>)?.detachChild()
    }

    public open fun isDispatchNeeded(): Boolean = this !is Unconfined

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractContextKey<*, *>) {
            return if (this.key === key || key.topLevelKey === this.key) {
                key.tryCast.invoke(this) as? E
            } else {
                null
            }
        }
        if (ContinuationInterceptor === key) return this as E
        return null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractContextKey<*, *>) {
            // Removal needs both a key match and a successful cast, so removing by a subkey that
            // targets another dispatcher type leaves this element in place.
            return if ((this.key === key || key.topLevelKey === this.key) &&
                key.tryCast.invoke(this) != null
            ) {
                EmptyCoroutineContext
            } else this
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }

    public override fun toString(): String =
        "${this::class.java.simpleName}@${this.toHexString()}"
}
