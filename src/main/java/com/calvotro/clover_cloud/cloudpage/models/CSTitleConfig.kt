package com.calvotro.clover_cloud.cloudpage.models

/**
 * 标题配置数据类
 * 用于描述标题的配置，包括字体设置和文本颜色
 */
data class CSTitleConfig(
    val font: CSFontConfig? = CSFontConfig(),
    // 文本颜色
    val text_color: String? = null
)
