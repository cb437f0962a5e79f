/*
 * Groups small runtime helpers into one class. Its instances act as setting readers and socket
 * adapters, and its companion holds static functions for coroutines, character and string checks,
 * and class lookup. On an instance, a() reads the setting picked by platformType, b() and c() test
 * a socket's class and find its OpenSSLSocketImpl ancestor, and f() returns wall-clock time. Each
 * coroutine function passes its context through rf.b or rf.a, builds a coroutine object from the
 * result and calls U on it with Df.DEFAULT. After that, runBlocking parks the calling thread until
 * the coroutine completes, and withContext either runs the block in place or hands back a
 * suspended marker.
 */
package com.calvotro.ibetter

import java.util.concurrent.locks.LockSupport
import javax.net.ssl.SSLSocket

/**
 * The Kotlin/coroutines/OkHttp/settings library parts that were merged into AndroidPlatformUtils;
 * nothing in the app calls them. Each instance serves one role chosen by platformType; the same
 * value selects both the setting read by a() and the behaviour of the other overrides.
 */
class PlatformLibraryUtils(@JvmField val platformType: Int) : Yg.a, vd, OT {

    // Reads the setting value selected by platformType.
    override fun a(): Any = when (platformType) {
        // Values 13 to 28 each pick one getter; any other value, including 0 or a negative, falls
        // through to the else branch and reads o() as an Int.
        13 -> (M10.q.get() as P10).b()
        // Each branch calls get() on that holder's q and casts the result. If the stored object
        // has a different type, the call fails with ClassCastException.
        14 -> (YZ.q.get() as d00).c()
        15 -> (u10.q.get() as G10).f()
        16 -> (U00.q.get() as a10).i()
        // The results for 17, 25 and the else branch are converted with toInt, while the other
        // branches return their getter's value as it is, boxed as Any.
        17 -> (DZ.q.get() as GZ).q0().toInt()
        18 -> (e10.q.get() as i10).a()
        19 -> (DZ.q.get() as GZ).d0()
        20 -> (DZ.q.get() as GZ).Z()
        21 -> (DZ.q.get() as GZ).I()
        22 -> (DZ.q.get() as GZ).X()
        23 -> (DZ.q.get() as GZ).Q()
        24 -> (S00.q.get() as Q00).b()
        25 -> (DZ.q.get() as GZ).c().toInt()
        26 -> (DZ.q.get() as GZ).p()
        27 -> (DZ.q.get() as GZ).g()
        28 -> (DZ.q.get() as GZ).h0()
        else -> (DZ.q.get() as GZ).o().toInt()
    }

    override fun b(socket: SSLSocket): Boolean {
        // Matches only sockets whose class lives in that package prefix; a subclass in another
        // package returns false.
        return socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    override fun c(socket: SSLSocket): nF {
            // Walks the class and its superclasses up to Object; the walk stops when superclass
            // returns null, so it always ends.
            val stateFieldClass = generateSequence<Class<*>>(socket.javaClass) { c ->
                c.superclass
            }.find { c ->
                c.simpleName == "OpenSSLSocketImpl"
            } ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type ${socket.javaClass}")

            // The matched class, which may be the socket's own class, is passed to M1.
            return M1(stateFieldClass)

    }

    override fun f(): Long {
        // The value is wall-clock milliseconds, so it can jump when the system clock is changed.
        return System.currentTimeMillis()
    }

    companion object {
        /**
         * A single shared instance of Any, whose equals compares identity, so only this exact
         * object can equal it.
         */
        @JvmField
        val SENTINEL = Any()

        @JvmStatic
        fun async(scope: df, block: hm): Xg<Any?> {
            // The scope's context is combined with Yi.p before the coroutine is created.
            val context = rf.b(scope, Yi.p)
            val coroutine = Xg<Any?>(context, true)
            // The coroutine is started immediately with the default start mode and returned
            // without waiting for a result.
            coroutine.U(Df.DEFAULT, coroutine, block)
            return coroutine
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive; for example 36 passes and 37 or 1 throws.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException("radix $radix was not in valid range ${qq(2, 36, 1)}")
            }
        }

        @JvmStatic
        fun <T : Comparable<*>> compareValues(first: T?, second: T?): Int {
            // Identity check first, so two nulls compare equal and are never passed to compareTo.
            if (first === second) {
                return 0
            }
            // Null sorts before any non-null value.
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // The comparison is left to first's own compareTo, so a pair of types it cannot accept
            // fails at runtime.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): nj<E> {
            return nj(entries)
        }

        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Identical chars return true at once, whatever ignoreCase says.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Comparing both upper- and lower-case forms catches letters whose upper-case forms
            // differ but whose lower-case forms match.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            // For example, 'a' and 'A' both become 'A' and match on the first test.
            return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun javaClassOf(container: md): Class<*> {
            // The result is cast to Class, so any other value throws ClassCastException.
            return container.a() as Class<*>
        }

        // Maps a primitive class to its boxed counterpart.
        @JvmStatic
        fun javaObjectTypeOf(kClass: ir): Class<*> {
            // The argument must also be an ld, otherwise this cast throws.
            var type: Class<*> = (kClass as ld).a()
            // Reference types are returned unchanged; only primitive classes are swapped.
            if (!type.isPrimitive) {
                return type
            }
            // Matching is by the primitive's name, so "int" becomes Integer, and any other name
            // keeps the type unchanged.
            when (type.name) {
                "double" -> type = java.lang.Double::class.java
                "int" -> type = java.lang.Integer::class.java
                "byte" -> type = java.lang.Byte::class.java
                "char" -> type = java.lang.Character::class.java
                "long" -> type = java.lang.Long::class.java
                "void" -> type = java.lang.Void::class.java
                "boolean" -> type = java.lang.Boolean::class.java
                "float" -> type = java.lang.Float::class.java
                "short" -> type = java.lang.Short::class.java
                else -> {}
            }
            return type
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // Also counts Unicode space characters such as no-break space, which
            // Character.isWhitespace alone rejects.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun launch(scope: zf, context: pf?, block: hm, defaultsMask: Int): GF {
            // Bit 0 of defaultsMask means the context argument was omitted; otherwise context must
            // be non-null or this throws.
            val effectiveContext: pf = if ((defaultsMask and 1) != 0) Yi.p else context!!
            // The chosen context is combined with the scope through rf.b, just as in async.
            val newContext = rf.b(scope, effectiveContext)
            val coroutine = GF(newContext, true)
            coroutine.U(Df.DEFAULT, coroutine, block)
            return coroutine
        }

        // Alternates the characters of both strings; the first may be at most one longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            val difference = first.length - second.length
            // Example: lengths 3 and 2 pass; lengths 2 and 3, or 4 and 2, throw.
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            // The capacity is the exact output length, so the builder never grows.
            val builder = StringBuilder(first.length + second.length)
            for (index in 0 until first.length) {
                builder.append(first[index])
                // When first is one longer, its last character is appended without a partner, e.g.
                // "ace" and "bd" give "abcde".
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun runBlocking(block: hm): Any? {
            val thread = Thread.currentThread()
            val interceptorKey = if_.a.p
            // The same event loop object is used both in the context and as the coroutine's third
            // argument.
            val eventLoop = DH.a()
            val newContext = rf.a(Yi.p, eventLoop, true)
            val defaultDispatcher = Oh.a
            // The default dispatcher is added only when the context is not already that dispatcher
            // and has nothing under the interceptor key, so an interceptor that is already present
            // takes precedence.
            val context =
                if (newContext !== defaultDispatcher && newContext.i(interceptorKey) == null) {
                    newContext.X(defaultDispatcher)
                } else {
                    newContext
                }
            val coroutine = h6<Any?>(context, thread, eventLoop)
            coroutine.U(Df.DEFAULT, coroutine, block)
            // loop comes from the coroutine's t and may be null, which makes the park below
            // unbounded.
            val loop = coroutine.t
            // Registers this call as a user of the event loop; the finally block releases it even
            // when interruption throws.
            loop?.o0(false)
            // Park the current thread until the coroutine leaves its active state.
            try {
                while (true) {
                    // Interruption cancels the coroutine with the same exception before rethrowing
                    // it.
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        coroutine.m(interrupted)
                        throw interrupted
                    }
                    // Without an event loop the thread parks with no time limit and relies on
                    // being unparked.
                    val parkNanos = if (loop != null) loop.p0() else Long.MAX_VALUE
                    // The state is checked after computing the park time, so work processed by
                    // p0() can complete the coroutine before parking.
                    if (coroutine.z() !is Rp) {
                        break
                    }
                    // The coroutine is passed as the blocker object. parkNanos can return early,
                    // so the loop checks for interruption and the state again after every wake-up.
                    LockSupport.parkNanos(coroutine, parkNanos)
                }
            } finally {
                loop?.n0(false)
            }
            val state = Vq.a(coroutine.z())
            // A failed state is rethrown instead of being returned as a value.
            val failure = state as? Zd
            if (failure != null) {
                throw failure.a
            }
            // A successful result is returned as Any? without any type check.
            return state
        }

        @JvmStatic
        fun withContext(context: pf, block: hm, continuation: ff): Any? {
            val oldContext = continuation.context
            val newContext = if (!(context.I(false, sf.p) as Boolean)) {
                oldContext.X(context)
            } else {
                rf.a(oldContext, context, false)
            }
            // The job is looked up in the merged context, so a cancelled job in either the old
            // context or the new one stops the call here.
            val job: Nq? = newContext.i(Nq.b.p)
            // A cancelled job in the merged context throws before the block runs.
            if (job != null && !job.e()) {
                throw job.S()
            }
            val result: Any?
            if (newContext === oldContext) {
                // When the merged context is the same object as the old one, the block runs in a
                // bD that wraps the caller's continuation, with no dispatch and no thread context
                // change.
                val coroutine = bD<Any?>(continuation, newContext)
                result = eJ.g(coroutine, coroutine, block)
            } else {
                val interceptorKey = if_.a.p
                if (newContext.i(interceptorKey) != oldContext.i(interceptorKey)) {
                    // Different dispatcher: start dispatched and suspend unless already completed.
                    val coroutine = Kh<Any?>(continuation, newContext)
                    zU.G(block, coroutine, coroutine)
                    while (true) {
                        // compareAndSet can lose to the block finishing in between. The loop then
                        // reads the new value, 2, and returns the result at once.
                        val decision = Kh.t
                        when (decision.get(coroutine)) {
                            // Value 0 is moved to 1 to mark suspension; 2 means the block already
                            // finished, so its result is returned at once.
                            0 -> if (decision.compareAndSet(coroutine, 0, 1)) break
                            2 -> {
                                val state = Vq.a(coroutine.z())
                                if (state is Zd) {
                                    throw state.a
                                }
                                return state
                            }
                            else -> throw IllegalStateException("Already suspended")
                        }
                    }
                    // Returning COROUTINE_SUSPENDED tells the caller that the result will arrive
                    // later through the continuation.
                    result = Bf.COROUTINE_SUSPENDED
                } else {
                    // Same dispatcher: run undispatched with the new thread context installed.
                    val coroutine = dJ<Any?>(continuation, newContext)
                    val threadContext = coroutine.r
                    // The thread context is restored in finally, so a throwing block still leaves
                    // the thread's previous state in place.
                    val previousState = CH.b(threadContext, null)
                    try {
                        result = eJ.g(coroutine, coroutine, block)
                    } finally {
                        CH.a(threadContext, previousState)
                    }
                }
            }
            return result
        }
    }
}
