/*
 * Receives emitted values one at a time, each with an EmitContinuation.
 */
package com.calvotro.ibetter

public interface FlowCollector<E> {

    public abstract fun emit(value: E, continuation: FlowSource.Collector.EmitContinuation): Any?
}
