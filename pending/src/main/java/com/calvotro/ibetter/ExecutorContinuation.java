/*
 * Continuation that hands the next step to a callback executor rather than running it inline.
 */
package com.calvotro.ibetter;

public final class ExecutorContinuation implements TaskContinuation {
    public final LibraryTaskWrapper executor;

    public final TaskContinuation next;

    public final TaskExecutors.CallbackExecutor callbackExecutor;

    public final TaskCallback task;

    public ExecutorContinuation(LibraryTaskWrapper executor, TaskContinuation next, TaskExecutors.CallbackExecutor callbackExecutor, TaskCallback task) {
        this.executor = executor;
        this.next = next;
        this.callbackExecutor = callbackExecutor;
        this.task = task;
    }

    /**
     * The parameter task is the finished task and shadows the callback field this.task. Returns
     * null without waiting for the runnable; if execute itself throws, the wrapper records a
     * TaskExecutionException instead.
     */
    @Override
    public final Object then(TaskImpl task) throws Exception {
        try {
            this.callbackExecutor.execute(new ContinuationRunnable(this.task, this.executor, this.next, task));
            return null;
        } catch (Exception e) {
            this.executor.setException(new TaskExecutionException(e));
            return null;
        }
    }
}
