/*
 * Groups standalone runtime helpers with a flag-reading class whose interface methods mostly do
 * nothing. Only getValue and createTransport produce values: getValue picks a flag supplier by
 * kind, and createTransport builds a transport from the options it is given. The companion holds
 * the shared instances and name-only marker bindings. Its static helpers keep no state between
 * calls: they fold handler failures into one error, binary-search a sorted directory, build and
 * unwrap continuations, and route an exception through every registered handler before the
 * thread's uncaught handler.
 */
package com.calvotro.ibetter

import io.sentry.x
import java.util.Arrays

// Library internals that R8 had merged into Analytics (Kotlin/coroutines runtime helpers, Sentry's
// transport and flag suppliers of the measurement SDK). Nothing in the app calls them; they wait
// in pending/ (issue 20) under their own name so that Analytics keeps only the app's logging.
/**
 * One class serving several interfaces; kind selects which flag getValue reads.
 */
open class AnalyticsLibraryInternals(@JvmField val kind: Int) : ValueSupplier, SpanCollector, TransportFactory2, ReleasableResource {
    /**
     * Collects nothing, and returns null rather than an empty list.
     */
    override fun collect(transaction: TransactionHandle): List<Any?>? {
        return null
    }

    /**
     * Closing releases nothing; this and the three overrides below have empty bodies, so calls
     * through those interfaces have no effect.
     */
    override fun close() {
    }

    override fun bind(item: io.sentry.x) {
    }

    override fun onSpanStart(span: SpanHandle) {
    }

    override fun onSpanFinish(span: SpanHandle) {
    }

    /**
     * Kinds 23 to 28 each read one fixed getter from their holder's supplier, and the cast throws
     * ClassCastException if the supplier yields another type. Any other kind, including the 1 and
     * 4 of the companion's shared instances, reads defaultFlag.
     */
    override fun getValue(): Any? {
        when(kind){
        23-> return (CollectionFlagsHolder.supplier.get() as CollectionFlags).flagValue()
        24-> return (ServiceFlagsHolder.supplier.get() as ServiceFlags).flagValue()
        25->return (ConfigFlagsHolder.supplier.get() as ConfigFlags).primaryFlag()
        26-> return (SdkFlagsHolder.supplier.get() as SdkFlags).flagValue()
        // The long flag is narrowed to Int, so values outside Int range wrap.
        27->return (MeasurementFlagsHolder.supplier.get() as MeasurementFlags).longFlag().toInt()
        28-> return (ConfigFlagsHolder.supplier.get() as ConfigFlags).secondaryFlag()
        else -> return (MeasurementFlagsHolder.supplier.get() as MeasurementFlags).defaultFlag()
        }
    }

    /**
     * A new transport is built on every call, nothing is cached, and options supplies three of the
     * four constructor arguments.
     */
    override fun createTransport(options: io.sentry.v, request: TransportRequest): io.sentry.transport.e {
        return io.sentry.transport.b(options, io.sentry.transport.l(options), options.transportGate, request)
    }


   companion object {
       @JvmField
       var instance: AnalyticsLibraryInternals? = null
       @JvmField
       val defaultInstance = AnalyticsLibraryInternals(1)
       @JvmField
       val lockObject = Any()
       @JvmField
       val fallbackInstance = AnalyticsLibraryInternals(4)
       @JvmField
       val resumeToken = WebViewBinding(2, "RESUME_TOKEN")

       @JvmField
       val removedTask = WebViewBinding(2, "REMOVED_TASK")

       @JvmField
       val closedEmpty = WebViewBinding(2, "CLOSED_EMPTY")

       @JvmField
       val none = WebViewBinding(2, "NONE")

       @JvmField
       val pending = WebViewBinding(2, "PENDING")

       /**
        * Runs the undelivered-element handler and folds any failure into the error so far.
        */
       @JvmStatic
       fun handleUndeliveredException(onUndelivered: (Any?) -> Unit, element: Any?, pendingError: UndeliveredElementFailure?): UndeliveredElementFailure? {
           // For example, with pendingError null and a throwing handler, the result is a new
           // failure naming the element with the thrown exception as cause. A later failing
           // element with that failure passed in adds its exception to the suppressed list and
           // gets the same object back.
           try {
               onUndelivered(element)
           } catch (e: Throwable) {
               // Starts a new failure when none exists or when e is already the cause, which
               // avoids suppressing an exception into itself.
               if (pendingError == null || pendingError.cause == e) {
                   return UndeliveredElementFailure("Exception in undelivered element handler for " + element, e)
               } else {
                   ThrowableFormatter.addSuppressed(pendingError, e)
               }
           }

           // Returns the original error unchanged when the handler succeeds.
           return pendingError
       }


       @JvmStatic
       fun findIndexInSortedArray(bytes: SegmentedBytes, i: Int): Int {
           // The first segments.size entries of directory must be in ascending order. With
           // directory [3, 7, 10] and i = 6, the target 7 is found at index 1. With i = 7 the
           // target 8 misses: left moves to 2, right drops to 1, and the method returns 2.
           var left = 0
           var right = bytes.segments.size - 1
           // Searches for i + 1. On a miss it returns the insertion point, i.e. the first entry
           // greater than the target.
           val targetValue = i + 1
           val array = bytes.directory

           while (left <= right) {
               // ushr keeps the midpoint non-negative even if left + right overflows.
               val mid = (left + right) ushr 1
               val midValue = array[mid]

               when {
                   midValue < targetValue -> left = mid + 1
                   midValue > targetValue -> right = mid - 1
                   else -> return mid
               }
           }

           return left
       }

       @JvmStatic
       fun createCoroutine(receiver: Continuation<Any?>, completion: Continuation<Any?>, block: BinaryFunction): Continuation<Any?> {
           // Suspend lambdas build their own continuation. Other blocks are wrapped, with a
           // lighter wrapper when the context is empty.
           return if (block is SuspendLambdaBase) {
               block.create(receiver, completion)
           } else {
               // The context is compared by identity with EmptyContext.instance, so only that
               // exact object takes the lighter wrapper path.
               val context = completion.context
               if (context === EmptyContext.instance) {
                   EmptyContextCoroutine(completion, receiver, block)
               } else {
                   ContextCoroutine(completion, context, block, receiver)
               }
           }
       }

       @JvmStatic
       fun noop() {
           val bf = CoroutineSingletons.COROUTINE_SUSPENDED
       }


       @JvmStatic
       fun intercepted(ff1: Continuation<Any?>): Continuation<Any?> {
           val hf1 = ff1 as? ContinuationImpl<*>
           // A ContinuationImpl whose intercepted() yields null also falls back to ff1.
           val intercepted = hf1?.intercepted()
           // Non-ContinuationImpl continuations are returned as they are.
           return intercepted ?: ff1
       }

       @JvmStatic
       fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
           // Every handler receives the same context and e, in the order the handlers collection
           // yields them.
           for (handler in CoroutineExceptionHandlers.handlers) {
               try {
                   handler.handleException(context, e)
               } catch (handlerException: Throwable) {
                   // If a handler rethrows e itself, e is reported as is and is not wrapped.
                   val currentException = if (e === handlerException) {
                       e
                   } else {
                       // A handler that throws some other exception X yields a RuntimeException
                       // with cause X, and e is added to it as suppressed.
                       RuntimeException("Exception while trying to handle coroutine exception", handlerException).also {
                           ThrowableFormatter.addSuppressed(it, e)
                       }
                   }

                   val thread = Thread.currentThread()
                   // Each handler failure is reported at once, and the loop goes on to the next
                   // handler.
                   thread.uncaughtExceptionHandler.uncaughtException(thread, currentException)
               }
           }

           try {
               // Attaches the coroutine context to e for diagnostics; any failure doing so is
               // ignored.
               ThrowableFormatter.addSuppressed(e, ContextDiagnosticException(context))
           } catch (ignored: Throwable) {
           }

           val thread = Thread.currentThread()
           // e always reaches the thread's uncaught handler, even after the handlers ran.
           thread.uncaughtExceptionHandler.uncaughtException(thread, e)
       }

   }
}
