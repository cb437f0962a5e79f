package com.calvotro.ibetter

/**
 * Unchecked, so callers need not declare it.
 */
class DataException
/**
 * Construct an exception with the specified detailed message and cause.
 *
 * @param msg the detailed message.
 * @param cause the cause.
 */
(msg:String?, cause:Throwable?) : RuntimeException(msg, cause)
