/*
 * Holds one month's report for a list card: record counts, a grid model, and the top schedules'
 * icons, names and graphs in three parallel lists. The nested ViewHolder binds that data, showing
 * counts and icons in detailed mode or a title with a create badge otherwise, and wires the card's
 * buttons. Saving and sharing each submit a work job and a progress-dialog job to a background
 * executor. The two jobs share references for the cancel flag, success, start time, popup and
 * result, and results come back through the main executor.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.AppPreferences
import com.calvotro.ibetter.AppStateUtils
import kotlin.jvm.internal.Ref.BooleanRef
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.CalendarHelper
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.ClickBinder.setOnClick
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.IconStackDrawable
import kotlin.jvm.internal.Ref.LongRef
import com.calvotro.ibetter.MediaSaver
import kotlin.jvm.internal.Ref.ObjectRef
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.models.MonthReportGridsModels
import com.calvotro.ibetter.ui.activity.ReportDetailActivity
import com.calvotro.ibetter.ui.views.CalendarGraphView
import com.calvotro.ibetter.ui.views.MonthReportView
import java.text.MessageFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.Future

/**
 * month is passed straight to GregorianCalendar, so it uses Calendar's zero-based months (0 is
 * January).
 */
class MonthReportCardItemModel(val year: Int, val month: Int, private val detailed: Boolean) : BaseReportCardItemModel() {
    var recordDays = 0
    var recordTimes = 0
    var achievementTimes = 0
    var monthReportGridsModels = MonthReportGridsModels()
    /**
     * Index i of topScheduleIcons, topScheduleNames and topScheduleGraphs describes the same
     * schedule; addGraphData keeps them in step.
     */
    private var topScheduleIcons: MutableList<String> = ArrayList()
    private var topScheduleNames: MutableList<String> = ArrayList()
    private var topScheduleGraphs: MutableList<CalendarGraphView.GraphData> = ArrayList()
    /**
     * Sorts by the month's last day: for month 1 (February) in a leap year the day becomes 29, so
     * a month ranks by its end rather than its first day.
     */
    private val sortCalendar: Calendar = GregorianCalendar(year, month, 1).apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    }

    /**
     * Appends to all three lists in one call, so their lengths and positions always match.
     */
    fun addGraphData(title: String, icon: String, graphData: CalendarGraphView.GraphData) {
        topScheduleNames.add(title)
        topScheduleIcons.add(icon)
        topScheduleGraphs.add(graphData)
    }

    override val isDetailed: Boolean
        get() = detailed

    override fun getSortCalendar(): Calendar {
        return sortCalendar
    }

    override fun getLayoutId(): Int {
        return R.layout.cs_include_card_month_report
    }

    /**
     * Hashes the text year + ".m" + month, so the same year and month always give the same id
     * across binds; the 32-bit hash is widened to Long.
     */
    override val itemStableId: Long
        get() = ("$year.m$month").hashCode().toLong()

    override fun toString(): String {
        return ("MonthReport year:" + year + ", " +
                "month:" + month + " \n" +
                "days:" + recordDays + ", " +
                "times:" + recordTimes + ", " +
                "achievement:" + achievementTimes + " \n" +
                "GridsModels:" + monthReportGridsModels + " \n" +
                "ScheduleGraphs:" + topScheduleGraphs)
    }

    class ViewHolder(itemView: View) : ReportAdapter.ItemViewHolder<MonthReportCardItemModel>(itemView) {
        /**
         * Finishes the host screen only when the view's context is an Activity; otherwise the
         * click does nothing.
         */
        private fun closeClick(view: View) {
            val c = itemView.context
            if (c is Activity) {
                val activity = c
                activity.finish()
            }
        }

        /**
         * A non-detailed card hides its create badge and opens the detail screen; a detailed card,
         * or a null model, finishes the host Activity instead. The launcher takes year, context,
         * month in that order.
         */
        private fun detailClick(model: MonthReportCardItemModel?, view: View) {
            if (model != null && !model.isDetailed) {
                setVisible(R.id.report_create, false)
                ReportDetailActivity.ReportDetailLauncher.startMonthReport(model.year, itemView.context, model.month)
            } else {
                val c = itemView.context
                if (c is Activity) {
                    val activity = c
                    activity.finish()
                }
            }
        }

        private fun shareClick(model: MonthReportCardItemModel?, view: View) {
            if (model != null) {
                shareImage(model)
            }
        }

        fun saveImageClick(view: View) {
            saveImage()
        }

        /**
         * Needs the view's context to be an Activity. Usable height is screen height minus the top
         * and bottom system insets minus 130dp. For example, at density 3 with a 2000px screen and
         * insets of 100 and 50, this gives 2000-150-390 = 1460px. That is below 600dp (1800px), so
         * the container gets 1460px. Otherwise it wraps its content unless resize is true.
         */
        private fun resize(resize: Boolean) {
            val activity = itemView.context as Activity
            val window = activity.window
            val decor = window.decorView
            val insets = ViewCompat.getRootWindowInsets(decor)
            val systemInsets = insets?.getInsets(7)
            val screenSize = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(screenSize)
            // Missing window insets count as zero, so the height then depends only on the screen
            // size.
            val top = systemInsets?.top ?: 0
            val bottom = systemInsets?.bottom ?: 0
            val designHeight = ClickBinder.dpToPx(130)
            val excepted = screenSize.heightPixels - top - bottom - designHeight
            val view = itemView.findViewById<View>(R.id.months_container)
            val params = view.layoutParams as LinearLayout.LayoutParams
            if (resize || excepted < ClickBinder.dpToPx(600)) {
                params.height = excepted
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            view.layoutParams = params
        }

        override fun bindTo(data: MonthReportCardItemModel?) {
            // Semi-transparent black, used to tint the year and month inside the title.
            val sys = Color.parseColor("#B3000000")
            if (data != null) {
                val calendar = Calendar.getInstance()
                // Only the date fields are set; the time of day stays at the current moment, which
                // the month label does not use.
                calendar.set(data.year, data.month, 1)
                val year = data.year.toString()
                // The month label uses a different CalendarHelper pattern under a Chinese locale.
                val month = if (AppStateUtils.isChineseLocale(itemView.context)) CalendarHelper.formatDate(calendar, 19) else CalendarHelper.formatDate(calendar, 13)
                // year and month fill the title string's first and second placeholders, in that
                // order.
                val format = MessageFormat.format(itemView.context.getString(R.string.card_month_report_title), year, month)
                val type = SpannableString(format)
                type.setSpan(ForegroundColorSpan(sys), format.indexOf(year), format.indexOf(year) + year.length, 0)
                // The year span starts at its first occurrence and the month span at its last, so
                // a month text that also appears earlier in the title is tinted where the month
                // placeholder put it, when it comes after the year.
                type.setSpan(ForegroundColorSpan(sys), format.lastIndexOf(month), format.lastIndexOf(month) + month.length, 0)
                if (data.isDetailed) {
                    setVisible(R.id.card_title, false)
                    val icons = itemView.findViewById<ViewGroup>(R.id.icons)
                    icons.visibility = View.VISIBLE
                    icons.background = IconStackDrawable(itemView.context, data.topScheduleIcons)
                    setText(R.id.month, type)
                    setVisible(R.id.layout_counts, true)
                    setText(R.id.days, data.recordDays.toString())
                    setText(R.id.times, data.recordTimes.toString())
                    setText(R.id.times1, data.achievementTimes.toString())
                    setVisible(R.id.existence_time, true)
                } else {
                    // The create badge shows only on the first model, and only while this month
                    // has not been marked as reported in preferences.
                    setVisible(R.id.report_create, !AppPreferences.isMonthReported(data.year, itemView.context, data.month) && data.isFirstModel)
                    setVisible(R.id.result_share, false)
                    setVisible(R.id.icons, false)
                    setVisible(R.id.layout_counts, false)
                    setVisible(R.id.card_title, true)
                    setText(R.id.report_title, type)
                }
                val gridView = itemView.findViewById<MonthReportView>(R.id.grid_view)
                gridView.setData(data.monthReportGridsModels)
                val container = itemView.findViewById<LinearLayout>(R.id.container)
                // Recycled holders still contain the previous item's graphs, so they are cleared
                // before one graph view is added per schedule.
                container.removeAllViews()
                for (model in data.topScheduleGraphs) {
                    val graphView = CalendarGraphView(itemView.context, null)
                    graphView.setData(model, CalendarGraphView.GraphType.REPORT_ONE_MONTH)
                    container.addView(graphView)
                }
            }
            // Listeners are set even when data is null; the share and detail handlers capture that
            // possibly null model and check it themselves.
            val save = itemView.findViewById<View>(R.id.result_share)
            save.setOnClick { saveImageClick(it) }
            val share = itemView.findViewById<View>(R.id.grid_view_container)
            share.setOnClick { shareClick(data, it) }
            val close = itemView.findViewById<View>(R.id.result_close)
            close.setOnClick { closeClick(it) }
            val detail1 = itemView.findViewById<View>(R.id.result_detail)
            detail1.setOnClick { detailClick(data, it) }
        }

        /**
         * Requires an Activity context. The save job is submitted first, and its Future is handed
         * to the dialog job. Both jobs share the cancel flag, success flag, start time and popup
         * reference, so the dialog job can see progress and the popup can be closed on finish. The
         * dialog job's own Future is stored in dialogJobRef only after submit returns. Any read of
         * that reference inside the job can find it still empty.
         */
        private fun saveImage() {
            val activity = itemView.context as Activity
            val context = itemView.context
            // The saved file's Uri reaches onImageSaved through this lambda, which the save job
            // receives as its callback.
            val handler = { imageUri: Any? -> onImageSaved(imageUri as Uri?) }
            val waitForSaveImage = context.getString(R.string.export_image_job_title)
            val savedAlert = context.getString(R.string.title_image_saved_info)
            val decor = activity.window.decorView
            // The progress popup's content is inflated up front on the calling thread and handed
            // to the dialog job to show.
            val content = LayoutInflater.from(activity).inflate(com.calvotro.clover_app.R.layout.cs_include_window_job, null)
            val tip = content.findViewById<TextView>(com.calvotro.clover_app.R.id.text_title)
            tip?.text = waitForSaveImage
            val isManualCanceled = BooleanRef()
            val isSuccess = BooleanRef()
            val jobStartedTimeRef = LongRef()
            val popWndRef = ObjectRef<AlertPopup?>()
            val result = ObjectRef<Any?>()
            val jobFinishResultHandler = ExecutorHelper.mainExecutor()
            val job: Future<*> = ExecutorHelper.backgroundExecutor().submit(SaveImageJob(result, jobFinishResultHandler, true, 1000, jobStartedTimeRef, savedAlert, activity, isManualCanceled, isSuccess, handler, popWndRef as ObjectRef<Any?>, this))
            val dialogJobRef = ObjectRef<Future<*>?>()
            dialogJobRef.element = ExecutorHelper.backgroundExecutor().submit(SaveImageDialogJob(500, jobStartedTimeRef, job, true, jobFinishResultHandler, popWndRef, activity, isManualCanceled, content, isSuccess, 1000, savedAlert, dialogJobRef, decor))
        }

        /**
         * Mirrors saveImage with ShareImageJob, which also receives the model. The share event is
         * logged right after the jobs are submitted, whatever their outcome.
         */
        private fun shareImage(model: MonthReportCardItemModel) {
            val activity = itemView.context as Activity
            val handler = { result: Any? -> onShareResult(result) }
            val context = itemView.context
            val waitForSaveImage = context.getString(R.string.export_image_job_title)
            val savedAlert = context.getString(R.string.title_image_saved_info)
            val decor = activity.window.decorView
            val content = LayoutInflater.from(activity).inflate(com.calvotro.clover_app.R.layout.cs_include_window_job, null)
            val tip = content.findViewById<TextView>(com.calvotro.clover_app.R.id.text_title)
            tip?.text = waitForSaveImage
            val isManualCanceled = BooleanRef()
            val isSuccess = BooleanRef()
            val jobStartedTimeRef = LongRef()
            val popWndRef = ObjectRef<Any?>()
            val result = ObjectRef<Any?>()
            val jobFinishResultHandler = ExecutorHelper.mainExecutor()
            val job: Future<*> = ExecutorHelper.backgroundExecutor().submit(ShareImageJob(result, jobFinishResultHandler, true, 1000, jobStartedTimeRef, savedAlert, activity, isManualCanceled, isSuccess, handler, popWndRef, this, model))
            val dialogJobRef = ObjectRef<Any>()
            dialogJobRef.element = ExecutorHelper.backgroundExecutor().submit(ShareImageJobRunnable(500, jobStartedTimeRef, job, true, jobFinishResultHandler, popWndRef as ObjectRef<Any>, activity, isManualCanceled, content, isSuccess, 1000, savedAlert, dialogJobRef, decor))
            AnalyticsTracker.logShare("RecordActivity", "share_my_record")
        }

        /**
         * Renders grid_view_container into a fresh bitmap on every access, so it reflects the
         * card's current drawing.
         */
        internal val shareBitmap: Bitmap?
            get() {
                return DisplayHelper.createShareBitmap(itemView.findViewById(R.id.grid_view_container), null, false, true)
            }

        /**
         * Returns null without saving when no bitmap could be made. The current-millis suffix
         * gives each save its own file name unless two saves fall in the same millisecond.
         */
        internal fun saveShareBitmap(): Uri? {
            val bitmap = shareBitmap
            return if (bitmap != null) MediaSaver.saveImage(itemView.context as Activity, bitmap, "ibetter_" + System.currentTimeMillis(), null) else null
        }

        /**
         * A null Uri shows nothing, so only a successful save produces the toast.
         */
        fun onImageSaved(imageUri: Uri?) {
            if (imageUri != null) {
                Toast.makeText(itemView.context, R.string.save_image_finished, Toast.LENGTH_SHORT).show()
            }
        }

        private fun onShareResult(result: Any?) {
        }
    }

    companion object {
        /**
         * Equals the layout returned by getLayoutId, so the adapter's view type and the inflated
         * layout are the same id.
         */
        const val VIEW_TYPE = R.layout.cs_include_card_month_report
    }
}
