/*
 * Holds styling for a title-plus-subtitle cell: an optional icon with its size and spacing, title
 * and subtitle text configs, and a centering flag. generateCellView creates a
 * CLCloudPageTitleSubtitleCell.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSTextConfig

/**
 * 标题+副标题样式
 */
class CSTitleSubtitleConfig : CSBaseCellConfig() {

    var icon_title_spacing: Int? = null
        private set

    var icon: String? = null
        private set

    /**
     * A fixed two-element array that starts at zeros. The reference cannot change, but both
     * elements can be written from outside.
     */
    val icon_size = IntArray(2)

    var title: CSTextConfig? = null
        private set

    var subtitle: CSTextConfig? = null
        private set

    var text_align_center = false
        private set

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudPageTitleSubtitleCell(context)
    }
}
