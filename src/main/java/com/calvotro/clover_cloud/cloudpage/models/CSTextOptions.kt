/*
 * Text style options with short keys, built from a loosely typed map.
 */
package com.calvotro.clover_cloud.cloudpage.models

/**
 * 文本配置选项数据类
 */
data class CSTextOptions(
    // 本地化颜色名称或颜色
    val lc: String? = null,
    // 字体大小
    val fs: Double? = null,
    // 字体名称
    val fn: String? = null,
    // 字体粗细
    val fw: Double? = null,
    // 行高倍数
    val lhm: Double? = null
) {
    companion object {
        /**
         * 从Map生成CSTextOptions
         * @param map 包含配置信息的Map
         * @return CSTextOptions实例
         */
        fun generateFromMap(map: Map<String, Any?>): CSTextOptions {
            // Each safe cast turns a wrong type into null. For example, a font size stored as Int
            // 14 instead of Double 14.0 leaves fs null, so numbers must arrive as Double.
            return CSTextOptions(
                lc = map["lc"] as? String,
                fs = map["fs"] as? Double,
                fn = map["fn"] as? String,
                fw = map["fw"] as? Double,
                lhm = map["lhm"] as? Double
            )
        }
    }
}
