/*
 * Wraps one year's chart entries and their line data set, with helpers for the y-axis ceiling and
 * for the peak among the last seven points.
 */
package com.calvotro.ibetter.models

import com.calvotro.ibetter.ChartEntry
import com.calvotro.ibetter.LineDataSet
import kotlin.math.ceil

class RecordChartModel {
    var entries: List<ChartEntry> = emptyList()
    var lineDataSet: LineDataSet = LineDataSet(entries)
    val visibleCount: Float = VISIBLE_COUNT.toFloat()
    var year = 0

    constructor()
    constructor(year: Int, entries: List<ChartEntry>) : this() {
        this.year = year
        this.entries = entries
        // Rebuilt because the initializer built it from the empty default list.
        lineDataSet = LineDataSet(entries)
    }

    fun getMaxShowingYValue(): Float {
        val result: Float
        val maxYValue = lineDataSet.maxYValue
        result = if (maxYValue != 0f) {
            // Rounds up to a multiple of four, so 9.5 gives ceil(2.375)*4 = 12.
            ceil(maxYValue / 4f) * 4
        } else {
            4f
        }
        return result
    }

    fun getXValueOfVisibleMaxYValue(): Float {
        var xValue = if (entries.isEmpty()) 0f else entries.last().xValue
        var yValue = 0f
        // scans the visible entries from the newest one backwards
        entries.takeLast(VISIBLE_COUNT).reversed().forEach {
            if (it.yValue > yValue) {
                yValue = it.yValue
                xValue = it.xValue
            }
        }
        return xValue
    }

    companion object {
        private const val VISIBLE_COUNT = 7
    }
}
