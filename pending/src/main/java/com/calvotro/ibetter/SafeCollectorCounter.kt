/*
 * Serves as a fold step over a context's elements. It counts the elements that match the
 * collector's collectContext and throws when an emission comes from another coroutine.
 */
package com.calvotro.ibetter

class SafeCollectorCounter(val contextHolder: FlowCollectorGuard<*>) :
    LambdaBase(2), BinaryFunction<Int, ContextSet.Element, Int> {
    override fun invoke(count: Int, element: ContextSet.Element): Int {
        val key = element.key
        val ctxElement = contextHolder.collectContext.get(key)

        // The emitting job must be the collector's job, or reach it only through ScopedCoroutine
        // parents.
        return if (key === JobHandle.Key) {
            val originJob = ctxElement as JobHandle?
            var parent = element as JobHandle?
            // climb through scoped coroutines until the collector's own job is reached
            while (parent != null && parent !== originJob && parent is ScopedCoroutine<*>) {
                parent = parent.parent
            }

            check(parent === originJob) {
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $parent, expected child of $originJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            }
            // A null origin job adds nothing to the count.
            if (originJob != null) count + 1 else count
        } else {
            // Int.MIN_VALUE marks a mismatched element, and later additions keep the total
            // negative.
            if (element !== ctxElement) Int.MIN_VALUE else count + 1
        }
    }
}
