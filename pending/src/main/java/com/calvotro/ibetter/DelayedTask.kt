/*
 * Runnable that carries a mutable time and task context; the no-arg form uses 0 and
 * TaskContexts.Empty.
 */
package com.calvotro.ibetter

abstract class DelayedTask(
    @JvmField var time: Long,
    @JvmField var context: TaskContext
) : Runnable {
    constructor() : this(0L, TaskContexts.Empty)
}
