/*
 * One month grid cell: its date, its status, and its zero-based row and column.
 */
package com.calvotro.ibetter.models

class MonthReportGridsModel(val row: Int, val column: Int, val date: String, val status: CalendarGridStatus) {
	override fun toString(): String {
		return "\n$date,${status.name}@[$row,$column]"
	}
}
