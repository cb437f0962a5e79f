/*
 * Two constants only, TOP with ordinal 0 and BOTTOM with ordinal 1.
 */
package com.calvotro.ibetter

/**
 * The edge a banner popup (an in-app notification) slides in from.
 */
enum class PopupDirection {
    TOP,
    BOTTOM
}
