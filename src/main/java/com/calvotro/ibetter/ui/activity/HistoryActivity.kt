/*
 * Lists past records, either for one schedule (PARAM_SCHEDULE_ID) or for all schedules.
 * loadRecords(1) counts the records, computes pageCount, shows either the list or the no-data
 * image, and replaces records with the first page. A higher page number appends that page to the
 * same list and clears the list's loading flag. onCreate wires the adapter and a
 * HistoryLoadMoreListener and loads page 1. Every MessageRefresh reloads from page 1.
 */
package com.calvotro.ibetter.ui.activity

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.calvotro.ibetter.ActivityHistoryBinding
import com.calvotro.ibetter.HistoryLoadMoreListener
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ScheduleAdapter3
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.messages.MessageRefresh
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView

import java.util.ArrayList

import org.greenrobot.eventbus.ThreadMode

@Suppress("UNUSED_PARAMETER")
class HistoryActivity : CustomSwipeBackActivity() {

    companion object {
        const val DEFAULT_MODE = 0

        private const val PARAM_SCHEDULE_ID = "PARAM_SCHEDULE_ID"
        /**
         * Used only to compute pageCount.
         */
        private const val PAGE_SIZE = 300L
    }

    lateinit var binding: ActivityHistoryBinding
    var scheduleId: String? = null
    var adapter: ScheduleAdapter3? = null
    /**
     * The adapter's models. Appending to this list updates what the adapter shows, but
     * loadRecords(1) replaces the list object, so each caller must assign it to adapter.models
     * afterwards, as onCreate and onEventMainThread do.
     */
    var records: ArrayList<DataDisplayModel> = arrayListOf()
    /**
     * page is not changed in this class; pageCount is recomputed only when the count is nonzero.
     */
    @JvmField var page: Int = 1
    @JvmField var pageCount: Int = 1

    /**
     * i is the page number. 1 resets and counts; any other value fetches that page and appends it.
     */
    fun loadRecords(i: Int) {
        if (i == 1) {
            var count: Long
            if (scheduleId == null) {
                count = RealmRecord.getAllModelsCount(realm)
            } else {
                count = RealmRecord.getAllModelsCountByScheduleId(realm, scheduleId)
            }

            // With zero matching records the list becomes empty. The no-data image appears only
            // when the whole database has no records; if other schedules have records, the empty
            // list stays visible. pageCount keeps its previous value in this case.
            if (count == 0L) {
                records = ArrayList()
                if (RealmRecord.getAllModelsCount(realm) == 0L) {
                    (binding.noDataView as ImageView).visibility = View.VISIBLE
                    (binding.recordList as PullUpLoadRecyclerView).visibility = View.GONE
                } else {
                    (binding.noDataView as ImageView).visibility = View.GONE
                    (binding.recordList as PullUpLoadRecyclerView).visibility = View.VISIBLE
                }
            } else {
                (binding.noDataView as ImageView).visibility = View.GONE
                (binding.recordList as PullUpLoadRecyclerView).visibility = View.VISIBLE
                // Rounded up, so 300 records give 1 page and 301 give 2.
                pageCount = ((count + PAGE_SIZE - 1L) / PAGE_SIZE).toInt()
                records = DisplayHelper.buildHistoryList(this, realm, scheduleId, 1) as ArrayList<DataDisplayModel>
            }
        } else {
            // A later page is appended only when it is non-null and non-empty. The loading and
            // no-more flags are cleared either way, so the list can ask for another page.
            val moreRecords = DisplayHelper.buildHistoryList(this, realm, scheduleId, i) as ArrayList<DataDisplayModel>?
            if (moreRecords != null && moreRecords.size > 0) {
                records.addAll(moreRecords)
                adapter?.notifyDataSetChanged()
            }
            val recordList = binding.recordList as PullUpLoadRecyclerView
            recordList.isLoading = false
            recordList.noMoreData = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.activity_history, null, false)
        val missingId: Int

        val noDataIBook = ViewBindings.findChildViewById<View>(view, R.id.nodata_ibook) as ImageView?

        if (noDataIBook != null) {
            val list = ViewBindings.findChildViewById<View>(view, R.id.list) as PullUpLoadRecyclerView?

            if (list != null) {
                val guide = ViewBindings.findChildViewById<View>(view, R.id.guide)

                if (guide != null) {
                    binding = ActivityHistoryBinding(view as LinearLayout, noDataIBook, list)
                    setContentView(binding.root as LinearLayout)

                    val intent = intent
                    scheduleId = intent.getStringExtra(PARAM_SCHEDULE_ID)
                    adapter = ScheduleAdapter3(this).also { it.realm = realm }
                    (binding.recordList as PullUpLoadRecyclerView).layoutManager = LinearLayoutManager(this)
                    (binding.recordList as PullUpLoadRecyclerView).adapter = adapter

                    // The pull-up listener is attached only if none is set yet.
                    if ((binding.recordList as PullUpLoadRecyclerView).getOnPullUpLoadListener() == null) {
                        (binding.recordList as PullUpLoadRecyclerView).setOnPullUpLoadListener(HistoryLoadMoreListener(this))
                    }

                    // Must run before models is assigned, because page 1 creates a new records
                    // list.
                    this.loadRecords(1)
                    adapter!!.models = records
                    setupToolbarTitle(getString(R.string.short_expression_title))

                    val toolbar = toolbar
                    toolbar?.let {
                        toolbar.findViewById<ImageView>(R.id.gallery_icon).visibility = View.INVISIBLE
                    }

                    // Registered last. onDestroy unregisters it.
                    EventBus.getDefault().register(this)

                    return
                }

                missingId = R.id.guide

            } else {
                missingId = R.id.list

            }
        } else {
            missingId = R.id.nodata_ibook

        }

        // Reached only when nodata_ibook, list or guide is missing; the message names the first
        // one not found.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Every refresh message, whatever its type, reloads from page 1 and drops any pages appended
     * before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refresh: MessageRefresh) {
        loadRecords(1)
        adapter?.models = records
        adapter?.notifyDataSetChanged()
    }
}
