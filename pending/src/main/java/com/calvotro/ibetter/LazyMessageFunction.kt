package com.calvotro.ibetter

class LazyMessageFunction(private val kind: Int, private val target: Any?) : () -> Any {

    // kind 0 builds a log message from the content type, any other kind runs the task
    override fun invoke(): Any {
        // The kind must match the target type, otherwise the cast fails with ClassCastException.
        return when (kind) {
            0 -> "decodeDataToBytesWithHeaders: contentType:" + (target as String)
            else -> {
                (target as PendingTask).execute()
                // Returns Unit so both branches still satisfy the Any return type.
                Unit
            }
        }
    }

}
