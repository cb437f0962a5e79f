/*
 * Ordered list of month grid cells, filled through addModel.
 */
package com.calvotro.ibetter.models

class MonthReportGridsModels {
	private val models = ArrayList<MonthReportGridsModel>()

	fun addModel(row: Int, column: Int, date: String, status: CalendarGridStatus) {
		models.add(MonthReportGridsModel(row, column, date, status))
	}

	val rowCount: Int
		get() {
			// Assumes the last added cell has the highest zero-based row. Throws
			// NoSuchElementException if no cell was added.
			return models.last().row + 1
		}

	override fun toString(): String {
		return models.toString()
	}

	fun getModels(): List<MonthReportGridsModel> {
		return models
	}

}
