/*
 * Handler that cancels its continuation from job() when handled; invoke routes to handle, so it
 * works as a cause callback.
 */
package com.calvotro.ibetter

class ResumeHandler(@JvmField val continuation:JobHandle)
    : HandlerBase(),Cancellable{
    override fun handle(cause: Throwable?) {
        continuation.cancelByParent(job())
    }

    override fun cancelWith(cause: Throwable): Boolean {
        return job().tryCancel(cause)
    }

    override fun invoke(cause: Throwable?) = handle(cause)
}
