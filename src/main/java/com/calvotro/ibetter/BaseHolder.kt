/*
 * Sealed holder whose only case, EmptyBase, Java code reads as the static EMPTY field.
 */
package com.calvotro.ibetter

internal sealed class BaseHolder {
    internal object EmptyBase: BaseHolder()

    companion object {
        @JvmField
        val EMPTY = EmptyBase
    }
}
