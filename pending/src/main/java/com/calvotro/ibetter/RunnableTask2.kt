/*
 * DelayedTask that runs a wrapped Runnable; toString shows its class, address, time and context.
 */
package com.calvotro.ibetter

class RunnableTask2(private val task: Runnable, time: Long, context: TaskContext) : DelayedTask(time, context) {
    override fun run() {
        task.run()
    }
    override fun toString(): String = "Task[${task.javaClass.simpleName}@${task.hexAddress}, $time, $context]"
}
