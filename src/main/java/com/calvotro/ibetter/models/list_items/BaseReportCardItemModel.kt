/*
 * Base for report-list card items, adding a first-item flag, a detail flag and a calendar used for
 * sorting.
 */
package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.ReportAdapter
import java.util.Calendar

abstract class BaseReportCardItemModel : ReportAdapter.ListItem() {
    var isFirstModel = false

    abstract val isDetailed: Boolean

    abstract override fun getLayoutId(): Int

    abstract fun getSortCalendar(): Calendar
}
