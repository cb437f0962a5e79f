/*
 * Mutable pair of flags, both false by default, with data-class equality and copy.
 */
package com.calvotro.ibetter

data class ParentProcessField(
    var isParentSkipLongContent: Boolean = false,
    var isParentIncludeBottomInset: Boolean = false,
)
