package com.calvotro.ibetter

import java.io.IOException

interface Call : Cloneable{
    /**
     * Returns the request this call was created for.
     */
    fun request(): okhttp3.Request
    @Throws(IOException::class)
    fun execute(): okhttp3.Response

    /**
     * Runs the call without blocking and reports its outcome to the callback.
     */
    fun enqueue(callback: okhttp3.Callback)

    fun isCanceled(): Boolean

    interface CallFactory {
        /**
         * Creates a call for the given request without starting it.
         */
        fun newCall(request: okhttp3.Request): okhttp3.Call
    }

    fun cancel()
}
