/*
 * Wraps an optional callback and bases equality, hash and text form on it alone.
 */
package com.calvotro.ibetter

class PermissionState(
    val grantedCallback: ((Boolean) -> Unit)? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionState) return false

        if (grantedCallback != other.grantedCallback) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 when there is no callback.
        return grantedCallback.hashCode()
    }

    override fun toString(): String {
        return "_Permission(granted=$grantedCallback)"
    }
}
