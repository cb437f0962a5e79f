/*
 * Holds a result so that running it passes the held value to an optional callback.
 */
package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.ValueHolder

class SaveImageJobDeliverRunnable(
    val onFinished: Function1<Any?, Unit>?,
    val result: ValueHolder<Any?>
) : Runnable {

    override fun run() {
        onFinished?.invoke(result.value)
    }
}
