/*
 * Builds upright typefaces at a numeric weight on API 28 and later.
 */
package com.calvotro.ibetter

import android.graphics.Typeface
import androidx.annotation.RequiresApi

/** Typefaces at a numeric weight (1 to 1000, 400 regular, 700 bold); a null family means the default one. */
object TypefaceHelper {
    /**
     * The false argument means not italic.
     */
    @JvmStatic
    @RequiresApi(28)
    fun createWithWeight(family: Typeface?, weight: Int): Typeface = Typeface.create(family, weight, false)
}
