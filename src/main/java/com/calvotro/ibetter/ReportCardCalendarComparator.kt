package com.calvotro.ibetter

import com.calvotro.ibetter.models.list_items.BaseReportCardItemModel
import java.util.Comparator

class ReportCardCalendarComparator<T> : Comparator<BaseReportCardItemModel> {
    override fun compare(o1: BaseReportCardItemModel?, o2: BaseReportCardItemModel?): Int {
        // Items sort by sort calendar in ascending order. A null item throws here.
        return compareValues(o1!!.getSortCalendar(), o2!!.getSortCalendar())
    }
}
