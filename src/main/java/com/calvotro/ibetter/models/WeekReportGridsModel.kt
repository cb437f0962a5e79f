/*
 * Tracks one item's check count and grid status for each day key 1 through 7 of a week report.
 * Every key starts at count 0 with status NORMAL.
 */
package com.calvotro.ibetter.models

class WeekReportGridsModel(val id: String, val iconId: String, val title: String) {
    var data = hashMapOf(
            1 to 0,
            2 to 0,
            3 to 0,
            4 to 0,
            5 to 0,
            6 to 0,
            7 to 0
    )

    var status = hashMapOf(
            1 to CalendarGridStatus.NORMAL,
            2 to CalendarGridStatus.NORMAL,
            3 to CalendarGridStatus.NORMAL,
            4 to CalendarGridStatus.NORMAL,
            5 to CalendarGridStatus.NORMAL,
            6 to CalendarGridStatus.NORMAL,
            7 to CalendarGridStatus.NORMAL
    )

    /**
     * Adds or removes one check for the day key. The count moves by one, and the status follows
     * the latest action, not the resulting count. For example, checking day 3 twice and then
     * deleting once leaves a count of 1 with status UNDONE. A key outside 1–7 is created as 1 or
     * -1.
     */
    fun setDayChecked(checkedKey: Int, isDelete: Boolean) {
        data[checkedKey]?.let { half ->
            data[checkedKey] = if (isDelete) {
                half - 1
            } else {
                half + 1
            }
            status[checkedKey] = if(isDelete) {
                CalendarGridStatus.UNDONE
            }else {
                CalendarGridStatus.CHECKED
            }
        } ?: run {
            data[checkedKey] = if (isDelete) -1 else 1
            status[checkedKey] = if(isDelete) {
                CalendarGridStatus.UNDONE
            }else {
                CalendarGridStatus.CHECKED
            }
        }
    }

    override fun toString(): String {
        return "\n$title${status}"
    }
}
