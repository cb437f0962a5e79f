/*
 * Process-wide cache of report cards, held as a list and a string-keyed map. clear empties both,
 * and reportCards can also be replaced by a new list.
 */
package com.calvotro.ibetter

import com.calvotro.ibetter.models.list_items.BaseReportCardItemModel

object ReportCardCache {
    @JvmField
    var reportCards: ArrayList<BaseReportCardItemModel> = ArrayList<BaseReportCardItemModel>()

    @JvmField
    val reportCardMap = HashMap<String, BaseReportCardItemModel>()

    @JvmStatic
    fun clear() {
        reportCards.clear()
        reportCardMap.clear()
    }
}
