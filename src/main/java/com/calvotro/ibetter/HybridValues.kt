package com.calvotro.ibetter

import android.graphics.Color

/**
 * The hybrid presentation models hold colours as hex strings without a leading '#'
 * ("FFFFFF", or "AARRGGBB" with alpha).
 */
fun String.resolveColor(): Int = Color.parseColor(if (startsWith("#")) this else "#$this")

/**
 * Flags read from a video URL's query parameters: "1" (or "true") is on.
 */
fun String.parseFlag(): Boolean = this == "1" || equals("true", ignoreCase = true)
