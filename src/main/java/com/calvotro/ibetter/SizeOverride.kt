/*
 * SizeValue only carries the size, which SizeOverride turns into a float for the triangle.
 * autoSize uses the library's default minimum, maximum and step sizes.
 */
package com.calvotro.ibetter

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.shape.TriangleEdgeTreatment

/** A size in pixels for an edge shape. */
class SizeValue(val size: Int)

/** The bottom edge of a tip bubble: a triangle of the given size pointing out of the middle of the edge. */
class SizeOverride(value: SizeValue) : TriangleEdgeTreatment(value.size.toFloat(), false)

/** Lets the text shrink uniformly to fit its view. */
fun TextView.autoSize() {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
}
