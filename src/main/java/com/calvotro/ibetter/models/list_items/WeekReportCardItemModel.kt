/*
 * Holds one week's report card data: the year, the week, the per-day checked grid models and the
 * achievement icon URIs. Its nested ViewHolder renders the card in a compact or a detailed form.
 * Binding formats the week title with coloured spans, fills the achievement grid in detailed mode
 * and hands the grid models to a WeekReportView chart. Click handlers open the detail screen,
 * finish the host activity, or start save and share flows. Each flow runs two background jobs that
 * share cancel, dialog-showing, start-time, result and dialog holders. Saving, sharing and closing
 * all treat the itemView context as an Activity.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.content.Context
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
import androidx.gridlayout.widget.GridLayout
import com.calvotro.ibetter.R
import com.calvotro.clover_app.R as CloverR
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.AppPreferences
import com.calvotro.ibetter.CalendarHelper
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.IconStackDrawable
import com.calvotro.ibetter.MediaSaver
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.models.WeekReportGridsModels
import com.calvotro.ibetter.ui.activity.ReportDetailActivity
import com.calvotro.ibetter.ui.views.DefaultImageView
import com.calvotro.ibetter.ui.views.WeekReportView
import com.facebook.drawee.drawable.ScalingUtils
import java.text.MessageFormat
import java.util.Calendar
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class WeekReportCardItemModel(
    val context: Context, val year: Int, val week: Int,
    override val isDetailed: Boolean
) : BaseReportCardItemModel() {
    /**
     * Filled through addGridModel. When the card is bound, it feeds the chart and the icon stack
     * in the detailed header.
     */
    var gridsModels = WeekReportGridsModels(
        context
    )

    /**
     * The model is created only the first time an id appears. Later calls with the same id keep
     * the first icon and title and only change the checked state of the day at position.
     */
    fun addGridModel(id: String, icon: String, title: String, position: Int, isChecked: Boolean) {
        if (gridsModels.getModelById(id) == null) {
            gridsModels.addModel(id, icon, title)
        }
        gridsModels.getModelById(id)?.setDayChecked(position, isChecked)
    }

    /**
     * An empty list hides both the achievement count text and the icon grid in detailed mode.
     */
    var achievementIcons: List<Uri> = emptyList()
    override fun getLayoutId(): Int = VIEW_TYPE
    /**
     * The id is the hash of year + ".w" + week, widened to Long. For year Y and week W the key
     * string is "Y.wW", so the same pair always yields the same id.
     */
    override val itemStableId: Long
        get() = "$year.w$week".hashCode().toLong()
    /**
     * Computed once at construction from the last day of the week. It stays valid because year and
     * week are read-only.
     */
    private val sortCalendar: Calendar = CalendarHelper.getWeekEndCalendar(year, context, week)

    override fun getSortCalendar(): Calendar = sortCalendar

    override fun toString(): String {
        return "MonthReport year:$year, week:$week \nGridsModels:$gridsModels \nachievementIcons:$achievementIcons"
    }

    class ViewHolder(itemView: View) :
        ReportAdapter.ItemViewHolder<WeekReportCardItemModel>(itemView) {
        override fun bindTo(data: WeekReportCardItemModel?) {
            // Both are black in #AARRGGBB form with different alpha. font1 has the higher alpha
            // and marks the emphasised parts; font2 is the fainter one.
            val grayColorFont1 = Color.parseColor("#B3000000")
            val grayColorFont2 = Color.parseColor("#4D000000")
            if (data != null) {
                val year = data.year.toString()
                val week = data.week.toString()
                // The card week format receives the year as argument 0 and the week as argument 1.
                val weekStr: String = MessageFormat.format(
                    itemView.context.getString(R.string.format_card_week),
                    year, week
                )
                val weekSpannable = SpannableString(weekStr)
                // The first year.length characters get the fainter colour. The week digits get the
                // stronger colour, found as their first occurrence in the formatted string by a
                // plain text search.
                weekSpannable.setSpan(ForegroundColorSpan(grayColorFont2), 0, year.length, 0)
                weekSpannable.setSpan(
                    ForegroundColorSpan(grayColorFont1), weekStr.indexOf(week),
                    weekStr.indexOf(week) + week.length, 0
                )
                // Both ends of the week use the same CalendarHelper style code and are then joined
                // as "start - end".
                val startDateStr: String = CalendarHelper.formatDate(
                    CalendarHelper.getWeekStartCalendar(
                        data.year, itemView.context,
                        data.week
                    ), 2
                )
                val endDateStr: String = CalendarHelper.formatDate(
                    CalendarHelper.getWeekEndCalendar(
                        data.year, itemView.context,
                        data.week
                    ), 2
                )
                val startOfWeek: String = "$startDateStr - $endDateStr"
                // Detailed mode shows the icon-stack header, a one-line subtitle and the
                // achievement section. Compact mode shows the large title and the date line
                // instead.
                if (data.isDetailed) {
                    setVisible(R.id.text_title, false)
                    val leftTitleView = itemView.findViewById<ViewGroup>(R.id.text_date_icons)
                    leftTitleView.visibility = View.VISIBLE
                    // The header background is an IconStackDrawable built from the grid models'
                    // top icon ids, requested with a count of 3.
                    leftTitleView.background = IconStackDrawable(
                        itemView.context,
                        data.gridsModels.getTopIconIds(3)
                    )
                    // Three spaces separate the week label from the date range. The spans below
                    // give the year prefix, the week digits and the whole range the stronger
                    // colour.
                    val titleStr =
                        "$weekStr   $startOfWeek"
                    val titleSpannable = SpannableString(titleStr)
                    titleSpannable.setSpan(
                        ForegroundColorSpan(grayColorFont1),
                        0,
                        year.length,
                        0
                    )
                    titleSpannable.setSpan(
                        ForegroundColorSpan(grayColorFont1), weekStr.indexOf(week),
                        weekStr.indexOf(week) + week.length, 0
                    )
                    titleSpannable.setSpan(
                        ForegroundColorSpan(grayColorFont1), titleStr.indexOf(startOfWeek),
                        titleStr.indexOf(startOfWeek) + startOfWeek.length, 0
                    )
                    setText(R.id.sub_tittle, titleSpannable)
                    // 显示获得的奖励
                    if (data.achievementIcons.isEmpty()) {
                        setVisible(R.id.month_report_achievement, false)
                        setVisible(R.id.achievement_icons, false)
                    } else {
                        setVisible(R.id.month_report_achievement, true)
                        setVisible(R.id.achievement_icons, true)
                        // The count text's only format argument is the number of achievement
                        // icons.
                        setText(
                            R.id.month_report_achievement,
                            MessageFormat.format(
                                itemView.context.getString(R.string.mine_achievement_num_format),
                                data.achievementIcons.size
                            )
                        )
                        val grid = itemView.findViewById<GridLayout>(R.id.achievement_icons)
                        // The grid is cleared before icons are added, so rebinding the same holder
                        // shows a single set.
                        grid.removeAllViews()
                        // The column count is set on every bind, so the layout never relies on an
                        // earlier binding of this holder.
                        grid.setColumnCount(ACHIEVEMENT_COLUMN_COUNT)
                        for (icon in data.achievementIcons) {
                            // Each icon gets a new image view, 65 dp square, scaled with
                            // CENTER_INSIDE so the whole image fits in the cell.
                            val view =
                                DefaultImageView(itemView.context)
                            view.hierarchy
                                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                            view.setImageURI(icon)
                            val params = GridLayout.LayoutParams()
                            params.height = ClickBinder.dpToPx(65)
                            params.width = ClickBinder.dpToPx(65)
                            // With four or more icons, cells are placed automatically and have no
                            // side margins. With fewer, each cell gets 8 dp on both sides.
                            // Example: 3 icons use 3 × (65 + 16) = 243 dp of width, while 5 icons
                            // fill one row of four cells and wrap the fifth onto a second row.
                            if (data.achievementIcons.size >= ACHIEVEMENT_COLUMN_COUNT) {
                                params.columnSpec = GridLayout.spec(
                                    GridLayout.UNDEFINED
                                )
                                params.rowSpec = GridLayout.spec(
                                    GridLayout.UNDEFINED
                                )
                                params.setMargins(
                                    ClickBinder.dpToPx(0),
                                    ClickBinder.dpToPx(2),
                                    ClickBinder.dpToPx(0),
                                    ClickBinder.dpToPx(2)
                                )
                            } else {
                                params.setMargins(
                                    ClickBinder.dpToPx(8),
                                    ClickBinder.dpToPx(2),
                                    ClickBinder.dpToPx(8),
                                    ClickBinder.dpToPx(2)
                                )
                            }
                            grid.addView(view, params)
                        }
                    }
                    // The panel is shown in detailed mode even when the list is empty; only the
                    // count text and the grid are hidden then.
                    setVisible(R.id.achievement_panel, true)
                    @Suppress("UNUSED_VARIABLE")
                    val h = Math.ceil(data.achievementIcons.size.toDouble() / ACHIEVEMENT_COLUMN_COUNT)
                    @Suppress("UNUSED_VARIABLE")
                    val gridItemCount = data.gridsModels.models.size
                } else {
                    // Reads whether this year and week are already marked as reported in
                    // AppPreferences.
                    val isShared: Boolean =
                        AppPreferences.isWeekReported(
                            data.year,
                            itemView.context,
                            data.week
                        )
                    setVisible(R.id.btn_share, false)
                    // The close control appears only when the week is not yet reported and this
                    // card is the first model.
                    setVisible(R.id.close, !isShared && data.isFirstModel)
                    // 显示大标题及日期
                    setVisible(R.id.text_date_icons, false)
                    // Compact mode shows the large week title and the plain range text and hides
                    // every detailed-only view.
                    setVisible(R.id.text_title, true)
                    setVisible(R.id.month_report_achievement, false)
                    setVisible(R.id.achievement_icons, false)
                    setText(R.id.month_report_title, weekSpannable)
                    setText(R.id.month_report_date, startOfWeek)
                }
                val chart = itemView.findViewById<WeekReportView>(R.id.month_report_view)
                // 设置数据模型
                chart.gridsModels = data.gridsModels
                // expanded follows the card mode. requestLayout lets the chart re-measure for a
                // possible size change, and invalidate forces a redraw with the new models.
                chart.expanded = data.isDetailed
                chart.requestLayout()
                chart.invalidate()
            }
            // These handlers are bound even when data is null. In that case a share click does
            // nothing and a card click finishes the host activity.
            ClickBinder.bind(itemView.findViewById<View>(R.id.btn_share)) { onSaveClick() }
            ClickBinder.bind(itemView.findViewById<View>(R.id.share_panel)) { onShareClick(data) }
            ClickBinder.bind(itemView.findViewById<View>(R.id.btn_close)) { onCloseClick() }
            ClickBinder.bind(itemView.findViewById<View>(R.id.card)) { onDetailClick(data) }
        }

        /**
         * A getter with no backing field, so each read renders the share panel again.
         */
        val shareBitmap: Bitmap?
            get() = DisplayHelper.createShareBitmap(
                itemView.findViewById<View>(R.id.share_panel),
                null, false, true
            )

        /**
         * Returns the saved image's URI, or null when no bitmap could be made. The file name is
         * "ibetter_" followed by the current time in milliseconds. The context must be an
         * Activity.
         */
        fun saveShareBitmap(): Uri? {
            val bmp = shareBitmap
            if (bmp != null) {
                return MediaSaver.saveImage(
                    itemView.context as Activity, bmp,
                    "ibetter_" + System.currentTimeMillis(), null
                )
            }
            return null
        }

        private fun onShareClick(data: WeekReportCardItemModel?) {
            if (data != null) {
                shareImage(data)
            }
        }

        /**
         * Public entry for the save button; it runs the same flow as the private saveImage.
         */
        fun onSaveClick() {
            saveImage()
        }

        private fun onCloseClick() {
            // Finishes the host only when the context is an Activity; otherwise the click has no
            // effect.
            val activity = itemView.context as? Activity
            activity?.finish()
        }

        /**
         * A compact card hides its close control and opens the week's detail screen. A detailed
         * card, or a null item, finishes the host activity instead, if there is one.
         */
        fun onDetailClick(item: WeekReportCardItemModel?) {
            if (item != null && !item.isDetailed) {
                setVisible(R.id.close, false)
                ReportDetailActivity.ReportDetailLauncher.startWeekReport(
                    item.year,
                    itemView.context,
                    item.week
                )
            } else {
                val activity = itemView.context as? Activity
                if (activity != null) {
                    activity.finish()
                }
            }
        }

        fun onSaveImageComplete(uri: Uri?) {
            // Only a non-null URI produces the saved-image toast; a null result passes silently.
            if (uri != null) {
                Toast.makeText(
                    itemView.context, R.string.text_image_saved,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * 根据状态栏和导航栏高度计算内容区高度
         *
         * @param checkShort
         * 为 true 时始终使用计算出的高度，否则空间足够时自适应内容高度
         */
        private fun resize(checkShort: Boolean) {
            val insets = ViewCompat.getRootWindowInsets((itemView.context as Activity).window.decorView)
            val margin = insets?.getInsets(7)
            val activity = itemView.context as Activity
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val screenHeight = metrics.heightPixels
            val maxHeight = (screenHeight - (margin?.top ?: 0) - (margin?.bottom ?: 0)
                    - ClickBinder.dpToPx(130))
            val scroller = itemView.findViewById<View>(R.id.share_panel_wrapper)
            val params = scroller.layoutParams as LinearLayout.LayoutParams
            if (checkShort || maxHeight < ClickBinder.dpToPx(600)) {
                params.height = maxHeight
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            scroller.layoutParams = params
        }

        /**
         * Starts two background jobs that share the same Ref holders. The execute job reports
         * through doneAction, and the dialog job is given the execute job's Future. The flags,
         * start time, result and dialog are held in Ref objects so that both jobs read and write
         * the same values.
         */
        private fun saveImage() {
            val activity = itemView.context as Activity
            // The untyped result is cast to Uri?, so a null result reaches onSaveImageComplete and
            // shows no toast.
            val doneAction: Function1<Any?, Unit> = { onSaveImageComplete(it as Uri?) }
            val jobTitle: String =
                itemView.context.getString(R.string.text_save_image_to_gallery)
            val message: String =
                itemView.context.getString(R.string.text_saving)
            val decorView = activity.window.decorView
            // The dialog view is inflated without a parent and given its title before it is passed
            // to the dialog job.
            val dialogView: View =
                LayoutInflater.from(activity).inflate(CloverR.layout.cs_include_window_job, null)
            val tvTittle = dialogView.findViewById<TextView>(CloverR.id.text_title)
            tvTittle?.text = jobTitle
            val isManualCancel = BooleanRef()
            val isDialogShowingHolder =
                BooleanRef()
            val startTimeHolder = LongRef()
            val resultHolder = ObjectRef<Uri?>()
            val dialogHolder = ObjectRef<AlertPopup?>()
            // Both jobs are submitted to the background executor and are also handed the main
            // executor.
            val executor = ExecutorHelper.mainExecutor()
            val resultTask: Future<*> =
                ExecutorHelper.backgroundExecutor().submit(
                    SaveImageExecuteJob(
                        resultHolder, executor,
                        true, 1000L, startTimeHolder, message, activity,
                        isDialogShowingHolder, isManualCancel, doneAction, dialogHolder, this
                    )
                )
            // 该任务自身的 Future 通过此持有者传给任务
            val dialogTaskHolder = ObjectRef<Future<*>?>()
            // The execute job is submitted first, so its Future already exists when the dialog job
            // is built.
            dialogTaskHolder.element = ExecutorHelper.backgroundExecutor().submit(
                SaveImageDialogJob(
                    500L, startTimeHolder, resultTask,
                    true, executor, dialogHolder, activity,
                    isDialogShowingHolder, dialogView, isManualCancel,
                    1000L, message, dialogTaskHolder,
                    decorView
                )
            )
        }

        /**
         * Follows the same two-job pattern as saveImage, using WeekShareImageJob and
         * ShareImageJobRunnable. It also passes the card data, and its completion callback is
         * empty, so nothing happens here when the job finishes.
         */
        private fun shareImage(data: WeekReportCardItemModel) {
            val activity = itemView.context as Activity
            val doneAction: Function1<Any?, Unit> = { }
            val jobTitle: String =
                itemView.context.getString(R.string.text_save_image_to_gallery)
            val message: String =
                itemView.context.getString(R.string.text_saving)
            val decorView = activity.window.decorView
            val dialogView: View =
                LayoutInflater.from(activity).inflate(CloverR.layout.cs_include_window_job, null)
            val tvTittle = dialogView.findViewById<TextView>(CloverR.id.text_title)
            tvTittle?.text = jobTitle
            val isManualCancel = BooleanRef()
            val isDialogShowingHolder =
                BooleanRef()
            val startTimeHolder = LongRef()
            val resultHolder = ObjectRef<Any>()
            val dialogHolder = ObjectRef<Any>()
            val executor = ExecutorHelper.mainExecutor()
            val resultTask: Future<*> =
                ExecutorHelper.backgroundExecutor().submit(
                    WeekShareImageJob(
                        resultHolder, executor, true,
                        1000L, startTimeHolder, message, activity,
                        isDialogShowingHolder, isManualCancel, doneAction, dialogHolder,
                        this, data
                    )
                )
            // 该任务自身的 Future 通过此持有者传给任务
            val dialogTaskHolder = ObjectRef<Any>()
            dialogTaskHolder.element = ExecutorHelper.backgroundExecutor().submit(
                ShareImageJobRunnable(
                    500L, startTimeHolder, resultTask,
                    true, executor, dialogHolder, activity,
                    isDialogShowingHolder, dialogView, isManualCancel,
                    1000L, message, dialogTaskHolder,
                    decorView
                )
            )
            // The share event is logged right after both jobs are submitted, before either
            // finishes and whatever their outcome.
            AnalyticsTracker.logShare("RecordActivity", "share_my_record")
        }
    }

    companion object {
        /**
         * The card layout resource id also serves as the adapter view type returned by
         * getLayoutId.
         */
        const val VIEW_TYPE: Int = R.layout.item_month_report_card
        /**
         * Sets the number of columns in the achievement grid. It is also the icon count at which
         * cells switch to automatic placement with no side margins.
         */
        private const val ACHIEVEMENT_COLUMN_COUNT = 4
    }
}
