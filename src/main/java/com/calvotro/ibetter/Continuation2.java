/*
 * A callback that gets a finished bolts Task, returns the next result and may throw.
 */
package com.calvotro.ibetter;

import bolts.Task;

public interface Continuation2<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
