/*
 * Holds optional font settings and applies them to a TextView. A size sets the text size in sp and
 * fixes the view's layout height; bold takes precedence over weight.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import com.calvotro.ibetter.DensityUtil
import com.calvotro.ibetter.TypefaceHelper

 class CSFontConfig(
    val name: String? = null,
    val size: Double? = null,
    val weight: Double? = null,
    val bold: Boolean = false
) {
    fun applyToTextView(textView: TextView) {
        size?.let {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
            // Needs non-null layoutParams; the size is truncated first, so 14.5 becomes spToPx(14)
            // times 1.5.
            textView.layoutParams.height = (DensityUtil.spToPx(it.toInt()) * 1.5f).toInt()
        }
        if (bold) {
            textView.setTypeface(null, Typeface.BOLD)
        } else {
            val finalWeight = weight
            if (finalWeight != null) {
                // Below API 28 null is passed, so weight has no effect there.
                val typeface =
                    if (Build.VERSION.SDK_INT >= 28) TypefaceHelper.createWithWeight(Typeface.DEFAULT, toAndroidFontWeight(finalWeight)) else null
                textView.setTypeface(typeface)
            }
        }
    }
}
