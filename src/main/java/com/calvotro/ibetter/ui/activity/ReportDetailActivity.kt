/*
 * Opens one report card for a given year and week or month. The companion's launchers put the
 * mode, year and value extras on the intent, and onCreate reads them back. onCreate then builds
 * the card at once with CalendarReportHelper and the activity's Realm and gives the adapter a list
 * of at most one page. A missing extra reads as 0, and any mode other than MODE_MONTH counts as a
 * week.
 */
package com.calvotro.ibetter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvotro.ibetter.AlphaSeekCallback
import com.calvotro.ibetter.CalendarReportHelper
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.ReportDataSource
import com.calvotro.ibetter.models.list_items.BaseReportCardItemModel

/**
 * One week or month report card in its detailed form, opened from a report card or a report
 * notice. With no records for that period the empty layout shows.
 */
class ReportDetailActivity : CustomSwipeBackActivity() {
    @JvmField
    var adapter: ReportAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        initToolbar()
        val year = intent.getIntExtra(PARAM_YEAR, 0)
        val value = intent.getIntExtra(PARAM_VALUE, 0)
        val card: BaseReportCardItemModel? = if (intent.getIntExtra(PARAM_MODE, MODE_WEEK) == MODE_MONTH) {
            CalendarReportHelper.createMonthReportCard(this, realm, year, value, true)
        } else {
            CalendarReportHelper.createWeekReportCard(this, realm, year, value, true)
        }
        val list = findViewById<RecyclerView>(R.id.report_list)
        val reportAdapter = ReportAdapter(ReportDataSource(this))
        adapter = reportAdapter
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = reportAdapter
        // With a null card, listOfNotNull below yields an empty page list, so only the empty
        // layout is left to show. A non-null card gives a list of exactly one page.
        if (card == null) {
            findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
        }
        reportAdapter.pageData = listOfNotNull(card)
        reportAdapter.notifyPagesChanged()
        // The toolbar's back arrow closes the report.
        toolbar?.setNavigationOnClickListener { AlphaSeekCallback(6, this).invoke(it) }
    }

    companion object ReportDetailLauncher {
        const val PARAM_MODE = "PARAM_MODE"
        const val PARAM_YEAR = "PARAM_YEAR"
        const val PARAM_VALUE = "PARAM_VALUE"
        const val MODE_WEEK = 0
        const val MODE_MONTH = 1

        /** Opens the detailed report of the given month (0-based, as Calendar counts). */
        @JvmStatic
        fun startMonthReport(year: Int, context: Context, month: Int) {
            start(context, MODE_MONTH, year, month)
        }

        /** Opens the detailed report of the given week of the year. */
        @JvmStatic
        fun startWeekReport(year: Int, context: Context, week: Int) {
            start(context, MODE_WEEK, year, week)
        }

        /**
         * Both launchers share this method. The extra keys here must match what onCreate reads, so
         * a change on one side needs the same change on the other.
         */
        private fun start(context: Context, mode: Int, year: Int, value: Int) {
            val intent = Intent(context, ReportDetailActivity::class.java)
            intent.putExtra(PARAM_MODE, mode)
            intent.putExtra(PARAM_YEAR, year)
            intent.putExtra(PARAM_VALUE, value)
            // Started from a notice or the application context there is no task to join.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
