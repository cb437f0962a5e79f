/*
 * Adapter builder that turns a layout id used as the view type into the matching report card view
 * holder.
 */
package com.calvotro.ibetter

import android.content.Context
import android.view.View
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel

class ReportDataSource(context: Context) : ReportAdapter.AdapterBuilder(context) {
    /**
     * The item_month_report_card layout gets the week model's holder and
     * cs_include_card_month_report gets the month model's holder; any other view type yields null.
     */
    override fun createViewHolder(itemView: View, viewType: Int): ReportAdapter.ItemViewHolder<*>? =
        when (viewType) {
            R.layout.item_month_report_card -> WeekReportCardItemModel.ViewHolder(itemView)
            R.layout.cs_include_card_month_report -> MonthReportCardItemModel.ViewHolder(itemView)
            else -> null
        }
    /**
     * Shared constant that is always null.
     */
    companion object {
        @JvmField
        val defaultValue: Any? = null
    }
}
