package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.hB

/**
 * Passes the job result to the callback on the main thread; a null result means failure.
 */
class CallbackOnMain (
        private val onFinished: Function1<Any?, Unit>?,
        private val result: hB
) : Runnable {
    override fun run() {
        onFinished?.invoke(result.p)
    }
}
