/*
 * Wraps an Executor as a dispatcher. dispatch runs blocks on the executor. scheduleResume and
 * invokeOnTimeout use the executor's scheduling only when it is a ScheduledExecutorService. When
 * the executor rejects work or cannot schedule, delayed work goes to DefaultExecutor and a
 * rejected dispatch goes to FallbackDispatcher. On rejection, the job in the context is first
 * cancelled with the rejection as cause.
 */
package com.calvotro.ibetter

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorDispatcher(val executor: Executor) : ExecutorDispatcherBase(),
    DelaySupport {
    init {
        val removeOnCancelMethod = ExecutorReflection.removeOnCancelPolicy
        // Any failure here is swallowed, so a missing or failing method never stops construction.
        try {
            // Turns on the remove-on-cancel policy through reflection when the method is available
            if (executor is ScheduledThreadPoolExecutor)
                removeOnCancelMethod?.invoke(executor, true)
        } catch (e: Throwable) { /*do nothing*/ }
    }

    override fun scheduleResume(continuation: ContinuationRef) {
        // The resume is always scheduled 1000 ms ahead. The future is non-null only when the
        // executor accepted the task.
        val space: ScheduledFuture<*>? = if (executor is ScheduledExecutorService) {
            val task = ResumeTask(this, 0, continuation)
            try {
                executor.schedule(task, 1000, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                val cause = CancellationException("The task was rejected")
                cause.initCause(e)
                val job = continuation.context.get(JobHandle.Key)
                job?.cancel(cause)
                null
            }
        } else
            null
        // With a future, cancelling the continuation disposes it through FutureDisposeHandle. With
        // null, DefaultExecutor performs the resume instead.
        if (space != null) continuation.disposeOnCancellation2(
            FutureDisposeHandle(
                space
            )
        ) else
            DefaultExecutor.scheduleResume(continuation)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: TimeoutTask, context: TaskContext): ChildHandle {
        val space: ScheduledFuture<*>? = if (executor is ScheduledExecutorService) {
            try {
                executor.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                val cause = CancellationException("The task was rejected")
                cause.initCause(e)
                val job = context.get(JobHandle.Key)
                job?.cancel(cause)
                null
            }
        } else
            null
        return if (space != null)
            FutureDisposable(
                space
            ) else
            DefaultExecutor.invokeOnTimeout(timeMillis, block, context)
    }

    override fun dispatch(context: TaskContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (x: RejectedExecutionException) {
            val cause = CancellationException("The task was rejected")
            cause.initCause(x)
            val job = context.get(JobHandle.Key)
            job?.cancel(cause)
            // The job is already cancelled, but the block still runs through FallbackDispatcher,
            // so it is not dropped.
            FallbackDispatcher.dispatch(context, block)
        }
    }

    override fun close() {
        if (executor is ExecutorService)
            // A plain Executor has no lifecycle, so close leaves it running.
            executor.shutdown()
    }

    /**
     * Equality is decided by the identity of the wrapped executor, matching identityHashCode
     * below. Two dispatchers over one executor are therefore equal.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}
