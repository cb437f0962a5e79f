/*
 * Holds an untyped value that is either a payload or a Failed marker. T only shapes the static
 * type, and equality follows the wrapped value.
 */
package com.calvotro.ibetter

class Result<out T>(
    val value: Any?
) {
    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(val cause: Throwable?): Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    override fun equals(other: Any?): Boolean = other is Result<*> && value == other.value

    override fun hashCode(): Int = value.hashCode()

    /**
     * Only Closed prints bare, while a plain Failed prints as "Value(Failed)".
     */
    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"
}
