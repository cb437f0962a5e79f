/*
 * Compiles the regex once, when the object is built; toString returns the pattern's source
 * expression.
 */
package com.calvotro.ibetter

import java.io.Serializable
import java.util.regex.Pattern

class SerializablePattern(regex: String) : Serializable {
    val pattern = Pattern.compile(regex)
    override fun toString(): String {
        return pattern.toString()
    }
}
