/*
 * Maps theme ids to CalendarColor entries, with a separate id list giving their order.
 */
package com.calvotro.ibetter.models

data class CalendarColorModels(
    val colors: HashMap<String, CalendarColor>,
    val sort: List<String>
) {
    fun getColorById(id: String): CalendarColor? {
        return colors[id]
    }
}
