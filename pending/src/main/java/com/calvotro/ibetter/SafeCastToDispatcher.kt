package com.calvotro.ibetter

/** A function that casts an [ExecutionContext.Element] to a [ContextDispatcher], or returns null. */
object SafeCastToDispatcher : Function1<ExecutionContext.Element?, ContextDispatcher?> {
    /**
     * Returns null both for a null element and for any element that is not a ContextDispatcher.
     */
    override fun invoke(it: ExecutionContext.Element?): ContextDispatcher? {
        return it as? ContextDispatcher
    }
}
