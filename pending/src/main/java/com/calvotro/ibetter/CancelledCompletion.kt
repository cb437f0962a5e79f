/*
 * Builds a cancellation completion whose cause defaults to a CancellationException naming the
 * continuation, with an atomic updater over a private int flag.
 */
package com.calvotro.ibetter

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class CancelledCompletion(
    continuation: ContinuationRef,
    cause: Throwable?,
    handled: Boolean
) : CancelBase(
    if (cause == null) CancellationException("Continuation $continuation was cancelled normally") else cause,
    handled
) {
    /**
     * Changed only through resumedUpdater, which needs a volatile int field.
     */
    @Volatile
    private var _resumed: Int = 0

    companion object {
        @JvmField
        val resumedUpdater: AtomicIntegerFieldUpdater<CancelledCompletion> = AtomicIntegerFieldUpdater.newUpdater(
            CancelledCompletion::class.java,
            "_resumed"
        )
    }
}
