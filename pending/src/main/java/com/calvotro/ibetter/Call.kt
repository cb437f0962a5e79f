package com.calvotro.ibetter

import java.io.IOException

interface Call : Cloneable{
    /**
     * Returns the request this call was created for.
     */
    fun request(): Request
    @Throws(IOException::class)
    fun execute(): Response

    /**
     * Runs the call without blocking and reports its outcome to the callback.
     */
    fun enqueue(callback: gw.a)

    fun isCanceled(): Boolean

    interface CallFactory {
        /**
         * Creates a Qz for the given request without starting it.
         */
        fun newCall(request: Request): Qz
    }

    fun cancel()
}
