package com.calvotro.ibetter

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/**
 * Resumes the delegate continuation only if the coroutine has already suspended;
 * a resume before suspension is just recorded, and a second resume fails.
 */
class ResumeOnceContinuation<T>(
    delegate: Continuation<T>,
    context: ScopeContext
) : ScopedCoroutine<T>(delegate, context) {
    /**
     * The field is read and changed only through decisionUpdater, which needs a volatile Int field
     * with this exact name.
     */
    @Volatile
    private var _decision = 0

    companion object {
        @JvmField
        val decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(
            ResumeOnceContinuation::class.java,
            "_decision"
        )
    }

    /**
     * The loop retries when the compare-and-set from 0 loses a race, then reads the new state
     * again.
     */
    override fun resumeValue(value: Any?) {
        // _decision: 0 = undecided, 1 = suspended, 2 = resumed
        while (true) {
            when (decisionUpdater.get(this)) {
                // A resume before suspension only records state 2; the suspending side is then
                // expected to see it and not suspend.
                0 -> if (decisionUpdater.compareAndSet(this, 0, 2)) return
                1 -> {
                    // State 1 means the coroutine already suspended, so the value is sent to the
                    // intercepted delegate here.
                    CloseHelper.resumeCancellable(
                        AnalyticsTracker.intercepted(delegate),
                        ViewUtils2.toResult(value),
                        null
                    )
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    /**
     * A cancellation follows the same resume-once path as a normal value.
     */
    override fun resumeCancelled(state: Any?) {
        resumeValue(state)
    }
}
