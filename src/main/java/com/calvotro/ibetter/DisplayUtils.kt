/*
 * Both methods forward to DensityUtil, truncating to whole pixels at the system density.
 */
package com.calvotro.ibetter

/** dp to pixels for the cloud-page cells and the video view. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = DensityUtil.dpToPx(dp)

    @JvmStatic
    fun toPixels(dp: Float): Int = DensityUtil.dpToPx(dp)
}
