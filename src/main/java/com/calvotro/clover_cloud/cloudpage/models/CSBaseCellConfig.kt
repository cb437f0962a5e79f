/*
 * Holds the spacing, sizing and background settings shared by cloud-page cell configurations, with
 * extension properties that turn their dp values into pixels. Four-element float arrays are read
 * as top, left, bottom, right, and two-element int arrays as width, height. Subclasses override
 * generateCellView to build their cell view. The JvmName functions give Java callers the same
 * conversions.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.ibetter.DensityUtil

open class CSBaseCellConfig(
    val margin: FloatArray = floatArrayOf(0f, 0f, 0f, 0f),
    val padding: FloatArray = floatArrayOf(0f, 0f, 0f, 0f),
    val inner_size: IntArray = intArrayOf(0, 0),
    val inner_size_pad: IntArray = intArrayOf(0, 0),
    val max_content_width: Int = 0,
    val background_image: String? = null,
    val background_highlighted_image: String? = null,
    val background_edge: FloatArray = FloatArray(4),
    val bounds_based_background: Boolean = false,
) {
    /**
     * The base returns null, so a config that does not override this produces no view.
     */
    open fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig>? {
        return null
    }
}


/**
 * Index order is top, left, bottom, right, so a margin of [4, 8, 4, 8] gives 4dp top and 8dp left;
 * arrays shorter than four throw.
 */
val FloatArray.top get() = DensityUtil.dpToPx(this[0])
val FloatArray.left get() = DensityUtil.dpToPx(this[1])
val FloatArray.bottom get() = DensityUtil.dpToPx(this[2])
val FloatArray.right get() = DensityUtil.dpToPx(this[3])

/**
 * Converts to whole pixels through dpToPxInt, unlike the float edge getters above.
 */
val IntArray.width get() = DensityUtil.dpToPxInt(this[0])
val IntArray.height get() = DensityUtil.dpToPxInt(this[1])

@JvmName("topOf") fun getTop(edge: FloatArray) = edge.top
@JvmName("leftOf") fun getLeft(edge: FloatArray) = edge.left
@JvmName("bottomOf") fun getBottom(edge: FloatArray) = edge.bottom
@JvmName("rightOf") fun getRight(edge: FloatArray) = edge.right
@JvmName("widthOf") fun IntArray.getWidth() = width
@JvmName("heightOf") fun IntArray.getHeight() = height
