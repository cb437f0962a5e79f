/*
 * Keeps a list of per-item week report models and builds a combined total model from them when
 * asked. Callers add models with addModel and can look one up by id. getShowModels returns the
 * models ordered by how many data entries each has, optionally cut to a limit, and can append a
 * freshly computed total row. getTopIconIds uses that same ordering to collect icon ids.
 */
package com.calvotro.ibetter.models

import android.content.Context
import com.calvotro.ibetter.R

class WeekReportGridsModels(val context: Context) {
    val models: MutableList<WeekReportGridsModel> = mutableListOf()

    /**
     * Recomputed on every read, so it follows the current models list. It is never stored in
     * models.
     */
    private val totalModel: WeekReportGridsModel
        get() {
            val total = WeekReportGridsModel(
                "all",
                "0",
                context.getString(R.string.total),
            )
            // Sum each key's value over all models
            models.map { it.data }.forEach { data ->
                data.forEach {
                    total.data[it.key] = (total.data[it.key] ?: 0) + it.value
                }
            }
            if (models.isNotEmpty()) total.data.forEach {
                // getValue throws if a model lacks a key that another model has, so all models are
                // expected to share the same keys.
                val statuses = models.map { m -> m.data.getValue(it.key) }
                val hasChecked = statuses.contains(1)
                // A key equal to models.size means every model scored 1 there; equal to minus the
                // size means every model scored -1. With no models, nothing is classified and every
                // day stays NORMAL.
                if (it.value == this.models.size) {
                    total.status[it.key] = CalendarGridStatus.CHECKED_ALL
                } else if (-it.value == this.models.size) {
                    total.status[it.key] = CalendarGridStatus.UNDONE_ALL
                } else if (hasChecked) {
                    total.status[it.key] = CalendarGridStatus.CHECKED
                } else {
                    total.status[it.key] = CalendarGridStatus.NORMAL
                }
            }
            return total;
        }

    fun addModel(id: String, icon: String, title: String) {
        models.add(WeekReportGridsModel(id, icon, title))
    }

    fun getModelById(id: String): WeekReportGridsModel? {
        return models.firstOrNull { it.id == id }
    }

    fun getShowModels(withTotal: Boolean, limit: Int? = null): MutableList<WeekReportGridsModel> {
        // The sort is stable, so models with equal entry counts keep their insertion order.
        val showModels = models.sortedByDescending {
            it.data.values.size
        }.run {
            if (limit == null) {
                this
            } else {
                // take returns the whole list when limit exceeds its size, and throws on a
                // negative limit.
                this.take(limit)
            }
        }.toMutableList()
        if (withTotal) {
            // The total is appended after the limit is applied, so it never counts against it.
            showModels.add(totalModel)
        }
        return showModels
    }

    fun getTopIconIds(limit: Int): List<String> {
        return getShowModels(false, limit).map { it.iconId }
    }

    override fun toString(): String {
        return models.toString()
    }
}
