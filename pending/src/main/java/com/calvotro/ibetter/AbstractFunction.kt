/*
 * Base for one-argument functions; toString gives the class name, '@' and a hex address.
 */
package com.calvotro.ibetter

abstract class AbstractFunction {
    abstract fun apply(affected: Any?): Any?

    final override fun toString(): String {
        return javaClass.simpleName + '@' + DebugStrings.hexAddress(this)
    }
}
