/*
 * Both the ambient and the spot shadow take the same colour; the annotation leaves the API-level
 * check to callers.
 */
package com.calvotro.ibetter

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * Tints a view's elevation shadow (API 28 and up).
 */
object ShadowHelper {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun apply(color: Int, view: View) {
        view.outlineAmbientShadowColor = color
        view.outlineSpotShadowColor = color
    }
}
