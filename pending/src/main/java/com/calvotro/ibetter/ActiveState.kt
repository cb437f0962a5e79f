/*
 * Singleton IncompleteState whose string form is "Active".
 */
package com.calvotro.ibetter

internal object ActiveState : IncompleteState {
    override fun toString(): String = "Active"
}
