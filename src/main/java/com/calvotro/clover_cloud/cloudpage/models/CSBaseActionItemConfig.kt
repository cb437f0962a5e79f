/*
 * Holds the layout, font, edge, alignment and background settings shared by action items, plus a
 * numeric-to-weight helper used by the styled string builder.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.action_items.BgEntity
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView

// Base Action Item Config
open class CSBaseActionItemConfig(
    val font: CSFontConfig            = CSFontConfig(),
    val subfont: CSFontConfig         = CSFontConfig(),
    val min_scale: Double?            = null,
    val edge: FloatArray              = FloatArray(4),
    val image_edge: FloatArray        = FloatArray(4),
    val title_edge: FloatArray?       = null,
    val layout: Int?                  = null,
    val spacing: Double               = 4.0,
    val subtitle_spacing: Double?     = 4.0,
    val h_alignment: Int?             = null,
    val title_text_alignment: Int?    = null,
    val v_alignment: Int?             = null,
    val design_bg_enable: Boolean     = false,
    val bg: BgEntity?                 = null,
    val bg_pressed: BgEntity?         = null,
) {
    /**
     * Yields no view unless a subclass overrides it.
     */
    open fun generateActionItem(context: Context): CLBaseActionItemView? = null
}

/**
 * Uses exact Double equality, so only the listed values match; anything else, e.g. 0.5 or 0.231,
 * gives 500.
 */
fun toAndroidFontWeight(fontWeight: Double): Int {
    when (fontWeight) {
        -0.8 -> return 1
        -0.6 -> return 100
        -0.4 -> return 300
        0.0  -> return 400
        0.23 -> return 500
        0.3  -> return 600
        0.4  -> return 700
        0.56 -> return 800
        0.62 -> return 900
        else -> return 500
    }
}
