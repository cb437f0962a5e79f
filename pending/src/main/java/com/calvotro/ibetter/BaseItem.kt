package com.calvotro.ibetter

abstract class BaseItem
/**
 * @param name instance name, also returned by [toString]
 */
(
        val name: String,
        val cacheable: Boolean
) {
    var owner: ItemOwner? = null
    // -1 means no position has been assigned yet.
    var position = -1L

    abstract val size: Long

    // Final, so subclasses always print as their instance name.
    final override fun toString(): String {
        return this.name
    }
}
