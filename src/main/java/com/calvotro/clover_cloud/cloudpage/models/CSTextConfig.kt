/*
 * Applies optional text options to a TextView and resolves color names through the cell manager's
 * resource provider.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.widget.TextView

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager

/**
 * 文本配置数据类
 * 用于描述文本的样式配置，包括颜色、字体大小、字体样式、粗细等属性
 */
data class CSTextConfig(
    val options: CSTextOptions? = null
) {
    /**
     * 应用文本配置到TextView
     * @param textView 要应用配置的TextView
     * @param cellManager CloudPageCellManager实例，用于获取颜色资源
     */
    fun applyToText(textView: TextView, cellManager: CSCloudPageCellManager) {
        options?.let {
            // The TextView.textSize setter treats the value as sp.
            it.fs?.let { textSize ->
                textView.textSize = textSize.toFloat()
            }
            // Of the option fields, only fs and lc are applied here.
            it.lc?.let { localizedColor ->
                val color = cellManager.resourceProvider.getColorByName(localizedColor)
                // An unresolved color name leaves the current text color unchanged.
                color?.let { textView.setTextColor(it) }
            }
        }
    }
}
