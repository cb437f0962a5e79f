/*
 * Base for Throwable callbacks; subclasses implement handleFailure.
 */
package com.calvotro.ibetter

abstract class ErrorSink : EmptyMarkerInterface, Function1<Throwable, Unit> {
    abstract fun handleFailure(error: Throwable)
}
