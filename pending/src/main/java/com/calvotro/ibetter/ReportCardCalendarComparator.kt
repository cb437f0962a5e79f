package com.calvotro.ibetter

import com.calvotro.ibetter.models.list_items.BaseReportCardItemModel
import java.util.Comparator

class ReportCardCalendarComparator<T> : Comparator<BaseReportCardItemModel> {
    override fun compare(o1: BaseReportCardItemModel?, o2: BaseReportCardItemModel?): Int {
        // The arguments are swapped, so items sort by sort calendar in descending order. A null
        // item throws here.
        return AndroidPlatformUtils.compareNullable(o2!!.getSortCalendar(), o1!!.getSortCalendar())
    }
}
