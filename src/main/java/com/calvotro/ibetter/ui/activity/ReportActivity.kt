/*
 * Shows the week and month report cards in a RecyclerView through ReportAdapter. onCreate sets up
 * the toolbar, the list and the adapter. It stores both binding and adapter in public fields
 * before it queues DispatchRunnable2 kind 5 on the shared executor, so both fields are already set
 * when that work can run.
 */
package com.calvotro.ibetter.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvotro.ibetter.ActivityReportBinding
import com.calvotro.ibetter.DispatchRunnable2
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.ReportDataSource

/**
 * The week and month report cards, newest first. The cards are built off the main thread
 * (DispatchRunnable2 kind 5) and handed to the adapter by MainThreadRunnable kind 2; with no card
 * the empty layout shows.
 */
class ReportActivity : CustomSwipeBackActivity() {
    @JvmField
    var binding: ActivityReportBinding? = null

    @JvmField
    var adapter: ReportAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        initToolbar()
        val list = findViewById<RecyclerView>(R.id.report_list)
        // The binding keeps the root view, the list and the empty layout together. It must follow
        // setContentView, because before that findViewById returns null.
        binding = ActivityReportBinding(list.rootView, list, findViewById(R.id.empty_layout))
        val reportAdapter = ReportAdapter(ReportDataSource(this))
        adapter = reportAdapter
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = reportAdapter
        ExecutorHelper.getExecutor().execute(DispatchRunnable2(5, this))
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }
}
