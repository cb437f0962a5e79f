package com.calvotro.ibetter;

public interface Continuation2<TTaskResult, TContinuationResult> {
    /**
     * Gets the whole task, not just its result, and may throw any Exception.
     */
    TContinuationResult then(TaskImpl<TTaskResult> task) throws Exception;
}
