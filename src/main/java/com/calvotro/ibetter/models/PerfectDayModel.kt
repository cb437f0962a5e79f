/*
 * Gathers the named, iconed items counted for one calendar day. It copies year, month and day from
 * the calendar at construction and formats a short or long month label through CalendarHelper.
 */
package com.calvotro.ibetter.models

import android.content.Context
import com.calvotro.ibetter.CalendarHelper
import com.calvotro.ibetter.isShortMonthFormat
import java.util.ArrayList
import java.util.Calendar

class PerfectDayModel(val calendar: Calendar) {
	val items: MutableList<PerfectDayItem> = ArrayList()
	var year: Int = calendar[Calendar.YEAR]
	/**
	 * Calendar.MONTH is zero-based, so January is 0. These fields are set once and do not follow
	 * later changes to calendar.
	 */
	var month: Int = calendar[Calendar.MONTH]
	var day: Int = calendar[Calendar.DAY_OF_MONTH]

	fun getMonthString(context: Context): String {
		// 8 and 13 are the date format styles for the short and long month text
		val monthString = if (context.isShortMonthFormat()) {
			CalendarHelper.formatDate(calendar, 8)
		} else {
			CalendarHelper.formatDate(calendar, 13)
		}
		// Throws if formatDate returns null.
		return monthString!!
	}

	fun addItem(name: String?, icon: String?, count: Int) {
		items.add(PerfectDayItem(name, icon, count))
	}

	val bgIcons: List<String>
		get() {
			// Keeps the icons in item order, skips items without one, and keeps duplicates.
			return items.filter { perfectDayItem ->
				perfectDayItem.icon != null
			}.map { perfectDayItem ->
				perfectDayItem.icon
			}.filterNotNull()
		}

	data class PerfectDayItem(val name: String?, val icon: String?, val count: Int)
}
