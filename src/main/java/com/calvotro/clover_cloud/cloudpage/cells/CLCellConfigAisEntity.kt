/*
 * Holds the ais layout options for an actions cell; null fields mean unset.
 */
package com.calvotro.clover_cloud.cloudpage.cells

internal class CLCellConfigAisEntity {
    var alignment: Int? = null

    var distribution: Int? = null

    // ais组件之间的间距
    var spacing: Int? = null
}
