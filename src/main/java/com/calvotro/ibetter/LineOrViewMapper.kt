/*
 * A one-argument function object whose behaviour is fixed by kind; the two shared instances in the
 * companion cover both kinds.
 */
package com.calvotro.ibetter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

// kind 0 passes a line through unchanged; any other kind wraps a ViewGroup's children
class LineOrViewMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // A null or non-String input makes this cast throw.
                val line = input as String
                return line
            }
            else -> {
                // A non-View input throws ClassCastException; a View that is not a ViewGroup
                // yields null instead of a sequence of children.
                val view = input as View
                val group = if (view is ViewGroup) view else null
                return if (group != null) group.children else null
            }
        }
    }

    companion object {
        @JvmField
        val lineIdentity = LineOrViewMapper(0)

        @JvmField
        val viewGroupWrapper = LineOrViewMapper(1)
    }
}
