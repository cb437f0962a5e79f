/*
 * Extension helpers that find a cell's tagged content and background-color views and swap a
 * background while keeping padding. findViewWithTag searches the view and its descendants and
 * returns null when no view carries the tag.
 */
@file:JvmName("CLCloudPageBackgroundCellViewKt")

package com.calvotro.clover_cloud.cloudpage.cells

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View

fun View.getBackgroundColorView(): View? {
    return findViewWithTag<View>("cs_cloud_page_background_color_view")
}

fun View.getContentView(): View? {
    return findViewWithTag<View>("cs_cloud_page_content_view")
}

fun View.setBackgroundWithoutPadding(drawable: Drawable) {
    // A nine-patch background replaces the view's padding, so keep the old one
    var rect: Rect? = null
    if (drawable is NinePatchDrawable) {
        rect = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }
    background = drawable
    // Other drawables are assigned without saving or restoring padding.
    if (rect != null) {
        setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }
}
