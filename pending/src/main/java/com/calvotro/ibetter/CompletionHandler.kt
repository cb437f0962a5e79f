/*
 * Abstract callback base whose instances are invoked with an optional failure cause.
 */
package com.calvotro.ibetter

abstract class CompletionHandler : RemovedItem(), Function1<Throwable?, Unit> {

    abstract fun handle(cause: Throwable?)
}
