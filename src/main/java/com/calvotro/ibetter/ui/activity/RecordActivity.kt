/*
 * Shows the user's yearly record in a tabbed list and turns the visible list into a shareable
 * image. onCreate builds the toolbar, wires the tabs and adapter, then loads the current year's
 * data on a thread pool. shareRecord runs two background jobs that share mutable Ref boxes:
 * ShareJob renders and shares the image, while DialogDelayJob waits 500 ms and shows a full-screen
 * loading popup only if ShareJob is still running. The popup stays up for at least
 * CLOSE_DELAY_TIME. A dismissal before that counts as a manual cancel, which cancels both futures
 * and suppresses the result callback.
 */
package com.calvotro.ibetter.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.ActionClickListener4
import com.calvotro.ibetter.AlphaSeekCallback
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.BackClickListener2
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.CalendarHelper
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.EditClickListener
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.MediaSaver
import com.calvotro.ibetter.R
import com.calvotro.ibetter.RecordBinding
import com.calvotro.ibetter.RecordLoadTask
import com.calvotro.ibetter.RecordTabListener
import com.calvotro.ibetter.ActivityJobCallback
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.ScheduleAdapter3
import com.calvotro.clover_common.ViewHelper
import com.calvotro.ibetter.ui.views.CalendarGraphView
import com.calvotro.ibetter.ui.views.DefaultImageView
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Hosts the record list and its share flow. Its nested Runnable classes post work between the task
 * executor and the main executor through ExecutorHelper.
 */
class RecordActivity : CustomSwipeBackActivity() {

    lateinit var binding: RecordBinding

    lateinit var adapter: ScheduleAdapter3

    /**
     * Captured once, when the activity is constructed, and passed to RecordLoadTask as the year to
     * load.
     */
    @JvmField
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Index into titleList for the selected tab. Both buildRecordBitmap and ShareJob read it to
     * choose the share title, so it must stay within titleList's bounds.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * Must be assigned before buildRecordBitmap or ShareJob run. Reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var titleList: ArrayList<String>

    @JvmField
    var isFirstLoad = true
    lateinit var tabIds: List<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecordBinding.inflate(layoutInflater)

        setContentView(binding.root)
        initToolbar()
        // Inside apply, findViewById resolves on the toolbar, not the activity. Each of these ids
        // must exist there, because the results are used without null checks.
        toolbar?.apply {
            val cancelContainer = findViewById<View>(R.id.cancel_container)
            val confirmContainer = findViewById<View>(R.id.confirm_container)
            val cancelImage = findViewById<ImageView>(R.id.cancel_image)
            val confirmImage = findViewById<ImageView>(R.id.confirm_image)
            val titleText = findViewById<TextView>(R.id.title_text)
            val contentWrap = findViewById<FrameLayout>(R.id.content_wrap)
            cancelContainer.setOnClickListener(EditClickListener(6, this@RecordActivity))
            // The left slot closes the screen (action code 6) and shows the close icon; the right
            // slot shares the record (action code 7) and shows the share icon.
            cancelImage.setImageResource(R.drawable.icon_x)
            confirmContainer.setOnClickListener(
                BackClickListener2(
                    7,
                    this@RecordActivity
                )
            )
            confirmImage.setImageResource(R.drawable.icon_share)
            titleText.visibility = View.GONE
            // Inflating with a null parent drops the layout params declared on the XML root. That
            // is why explicit centered FrameLayout params are built below before the view is added
            // to content_wrap.
            val titleInflated =
                LayoutInflater
                    .from(this@RecordActivity)
                    .inflate(R.layout.cs_include_title_right_text, null) as TextView
            titleInflated.text = getString(R.string.title_my_record)
            val titleLayoutParams =
                FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.CENTER
                }
            contentWrap.addView(titleInflated, titleLayoutParams)
        }
        // The layout manager is set before the adapter, so the RecyclerView can lay out items as
        // soon as it has data.
        binding.tabLayout.addOnTabSelectedListener(RecordTabListener(this))
        adapter = ScheduleAdapter3(this)
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        ClickBinder.bindClick(binding.longShot, ActionClickListener4(5, this))
        ClickBinder.bindClick(binding.share, AlphaSeekCallback(5, this))

        // The year's records load on CSThreadpoolExecutorHelper's pool only when baseContext is
        // non-null. Otherwise nothing is loaded.
        baseContext?.also {
            CSThreadpoolExecutorHelper.getInstance()
                .execute(RecordLoadTask(this, currentYear))
        }
    }

    /**
     * Starts the share flow. The bitmap work is submitted first, and its Future is handed to
     * DialogDelayJob. That lets the delay job skip the popup if the work is already done, and lets
     * the popup's dismiss listener cancel it.
     */
    fun shareRecord() {
        val resultCallback =
            ActivityJobCallback(1, this)
        val s = getString(R.string.message_loading_image)
        // The same text serves as the toast after an exception in ShareJob and as the toast after
        // a manual cancel in DismissListener.
        val failedMessage = getString(R.string.message_share_image)

        val hostView2 = window.decorView
        // The popup content is inflated with no parent, since it becomes the PopupWindow's content
        // view rather than part of the activity layout.
        @SuppressLint("InflateParams") val popupContentView =
            LayoutInflater
                .from(this)
                .inflate(com.calvotro.clover_app.R.layout.cs_include_window_job, null)
        val btn2 = popupContentView.findViewById<TextView>(com.calvotro.clover_app.R.id.text_title)
        btn2?.apply {
            text = s
        }

        // The Ref boxes give the separate Runnable objects one shared mutable value each. shownRef
        // is true while the popup is visible, and manualCancelRef records an early dismissal.
        // startTimeRef holds when the popup phase began (0 until set), dialogRef holds the popup,
        // and resultRef is non-null only after a successful run.
        val shownRef = BooleanRef()
        val manualCancelRef = BooleanRef()
        val startTimeRef = LongRef()
        val dialogRef = ObjectRef<AlertPopup?>()
        val resultRef = ObjectRef<Unit?>()
        val mainExecutor = ExecutorHelper.getMainExecutor()
        val finishCallback =
            ExecutorHelper.getTaskExecutor()
                .submit(
                    ShareJob(
                        resultRef = resultRef,
                        executor = mainExecutor,
                        startTimeRef = startTimeRef,
                        message = failedMessage,
                        activity = this,
                        shownRef = shownRef,
                        manualCancelRef = manualCancelRef,
                        resultCallback = resultCallback,
                        dialogRef = dialogRef,
                        host = this,
                    ),
                )
        // The delay job's own Future exists only after submit returns. It is therefore passed
        // through an ObjectRef filled afterwards, so DismissListener can cancel it.
        val delayShowDialogFuture = ObjectRef<Future<*>?>()
        delayShowDialogFuture.element =
            ExecutorHelper.getTaskExecutor().submit(
                DialogDelayJob(startTimeRef, finishCallback, mainExecutor, dialogRef, this, shownRef, popupContentView, manualCancelRef, failedMessage, delayShowDialogFuture, hostView2),
            )
        Analytics.logShare("RecordActivity", "share_my_record")
    }

    companion object {
        @JvmField
        val ZERO = 0

        /**
         * Renders the record image and saves it through MediaSaver under "ibetter_" plus the
         * current millisecond. It returns null without saving anything when no bitmap was
         * produced.
         */
        @JvmStatic
        fun saveRecordImage(activity: RecordActivity): Uri? {
            val bitmap = activity.buildRecordBitmap()
            var uri: Uri? = null
            if (bitmap != null) {
                uri = MediaSaver.saveImage(
                    activity,
                    bitmap,
                    "ibetter_" + System.currentTimeMillis(),
                    null
                )
            }
            return uri
        }
    }

    /**
     * Renders the adapter's models into an off-screen view tree and converts it to a bitmap with a
     * title. ShareJob calls it on the task executor.
     */
    fun buildRecordBitmap(): Bitmap? {
        // The share title depends on the tab text. When the selected title equals title_busy_all,
        // the fixed share_title_busy_all is used. Otherwise share_title_single is formatted with
        // the tab title as its {0} argument.
        val title = if (titleList[selectedIndex] == getString(R.string.title_busy_all)) {
            getString(R.string.share_title_busy_all)
        } else {
            MessageFormat.format(
                getString(R.string.share_title_single), titleList[selectedIndex]
            )
        }

        val context = baseContext
        val data = adapter.models

        // The container is never attached to a window. It exists only to be measured, laid out and
        // drawn into the bitmap.
        val tempParentView = LinearLayout(context)
        tempParentView.orientation = LinearLayout.VERTICAL
        tempParentView.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only view types 45 and 46 produce a view. Every other model hits continue, so it never
        // reaches addView.
        for (ui in data) {
            val tempView: View
            when (ui.viewType) {
                45 -> {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.cs_list_item_preview_daily_todo, null, false)
                    // Each required child is looked up and a missing id throws, naming the
                    // resource. One missing view aborts the whole image; inside ShareJob that
                    // lands in its catch block.
                    val calendar_graph =
                        itemView.findViewById<CalendarGraphView?>(R.id.calendar_graph)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    itemView.resources.getResourceName(R.id.calendar_graph)
                                )
                            )
                    val icon = itemView.findViewById<DefaultImageView?>(R.id.icon)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.icon)
                            )
                        )
                    val complete_num =
                        itemView.findViewById<TextView?>(R.id.complete_num) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.complete_num)
                            )
                        )
                    val day =
                        itemView.findViewById<TextView?>(R.id.day_num) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.day_num)
                            )
                        )
                    val achievement = itemView.findViewById<TextView?>(R.id.achievement)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.achievement)
                            )
                        )
                    // The layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    tempView = itemView as LinearLayout

                    val iconUrl = ui.iconUrl
                    if (iconUrl != null) {
                        DisplayHelper.loadRemoteIcon(icon, iconUrl)
                    }
                    // The count is turned into a String before formatting so MessageFormat inserts
                    // it unchanged. Formatting the Int 1234 directly would give "1,234" in many
                    // locales, and indexOf("1234") would then find nothing.
                    val str = ui.totalDayNum.toString()
                    val content = MessageFormat.format(
                        context.getString(R.string.record_day_num), str
                    )
                    val spannableString = SpannableString(content)
                    // The span covers the first occurrence of the digits in the formatted text.
                    // For str "12" found at index 5, the color and bold spans cover 5 to 7.
                    val dayStart = content.indexOf(str)
                    spannableString.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.step_progress_value)),
                        dayStart, str.length + dayStart, 0
                    )
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        dayStart, str.length + dayStart, 0
                    )
                    day.text = spannableString
                    val title1 = ui.title
                    // A model without a title hides the achievement row instead of showing an
                    // empty template.
                    if (title1 == null) {
                        achievement.visibility = View.GONE
                    } else {
                        val content2 = MessageFormat.format(
                            context.getString(R.string.todo_achieve_title), title1
                        )
                        val spannableString2 = SpannableString(content2)
                        // The span uses the last occurrence of the title inside the formatted
                        // template text.
                        val titleStart = content2.lastIndexOf(title1)
                        spannableString2.setSpan(
                            ForegroundColorSpan(context.resources.getColor(R.color.step_progress_value)),
                            titleStart, title1.length + titleStart, 0
                        )
                        spannableString2.setSpan(
                            StyleSpan(Typeface.BOLD),
                            titleStart, title1.length + titleStart, 0
                        )
                        achievement.visibility = View.VISIBLE
                        achievement.text = spannableString2
                    }
                    // Same conversion and first-match highlighting as the day count above. For
                    // achievementNum 3, "3" is located in the formatted complete_num_title and
                    // styled.
                    val str2 = ui.achievementNum.toString()
                    val content3 = MessageFormat.format(
                        context.getString(R.string.complete_num_title), str2
                    )
                    val spannableString3 = SpannableString(content3)
                    val completeStart = content3.indexOf(str2)
                    spannableString3.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.step_progress_value)),
                        completeStart,
                        str2.length + completeStart,
                        0
                    )
                    spannableString3.setSpan(
                        StyleSpan(Typeface.BOLD),
                        completeStart, str2.length + completeStart, 0
                    )
                    complete_num.text = spannableString3
                    calendar_graph.setData(ui.calendarGraphData, ui.calendarGraphType)
                }
                46 -> {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.cs_list_item_preview_challenge, null, false)
                    val calendar_graph =
                        itemView.findViewById<CalendarGraphView?>(R.id.calendar_graph)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    itemView.resources.getResourceName(R.id.calendar_graph)
                                )
                            )
                    val icon = itemView.findViewById<DefaultImageView?>(R.id.icon)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.icon)
                            )
                        )
                    // These lookups keep no result. They only enforce that the ids exist in the
                    // challenge layout, throwing like the others if one is absent.
                    itemView.findViewById<LinearLayout?>(R.id.background) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(R.id.background)
                        )
                    )
                    val achievement_num_value =
                        itemView.findViewById<TextView?>(R.id.achievement_num_value)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    itemView.resources.getResourceName(R.id.achievement_num_value)
                                )
                            )
                    val achievement_num =
                        itemView.findViewById<TextView?>(R.id.achievement_num) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.achievement_num)
                            )
                        )
                    itemView.findViewById<TextView?>(R.id.achievement_num_title) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(R.id.achievement_num_title)
                        )
                    )
                    val start_date =
                        itemView.findViewById<TextView?>(R.id.start_date) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.start_date)
                            )
                        )
                    val days =
                        itemView.findViewById<TextView?>(R.id.days) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.days)
                            )
                        )
                    val start_check_in =
                        itemView.findViewById<TextView?>(R.id.start_check_in) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.start_check_in)
                            )
                        )
                    val duration_value =
                        itemView.findViewById<TextView?>(R.id.duration_value) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.duration_value)
                            )
                        )
                    itemView.findViewById<TextView?>(R.id.duration_title) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(R.id.duration_title)
                        )
                    )
                    val days_unit =
                        itemView.findViewById<TextView?>(R.id.days_unit) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.days_unit)
                            )
                        )
                    itemView.findViewById<TextView?>(R.id.start_title) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(R.id.start_title)
                        )
                    )
                    val title2 =
                        itemView.findViewById<TextView?>(R.id.title) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(R.id.title)
                            )
                        )
                    itemView.findViewById<LinearLayout?>(R.id.root) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(R.id.root)
                        )
                    )
                    tempView = itemView as LinearLayout

                    val iconName = ui.iconName
                    if (iconName != null) {
                        // getIconAssetUri must return non-null for any iconName that is set, or this
                        // line throws.
                        val imageUrl = DisplayHelper.getIconAssetUri(iconName)!!
                        DisplayHelper.loadRemoteIcon(icon, imageUrl)
                        DisplayHelper.bindIconImage(context, icon, ui.iconName)
                    }

                    title2.text = ui.title
                    // The challenge card gets its card background set in code here, since the
                    // layout root itself is used as the card.
                    tempView.setBackgroundResource(R.drawable.bg_card_view_item)
                    days.text = ui.totalDayNum.toString()
                    achievement_num_value.text = ui.achievementNum.toString()
                    start_check_in.text = ui.continuousDayNum.toString()
                    days_unit.text = context.getString(R.string.days)
                    achievement_num.text = context.getString(R.string.times)
                    duration_value.text = context.getString(R.string.days)
                    // startAt is treated as epoch milliseconds, and it is formatted with
                    // CalendarHelper style 18 after a fixed "Since " prefix.
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = ui.startAt
                    start_date.text = "Since " + CalendarHelper.formatDate(instance, 18)
                    calendar_graph.setData(ui.calendarGraphData, ui.calendarGraphType)
                    // The 8 dp top margin separates each challenge card from the view added before
                    // it in the vertical container.
                    val lpp = LinearLayoutCompat.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lpp.setMargins(0, ClickBinder.dpToPx(8), 0, 0)
                    tempView.layoutParams = lpp
                }
                else -> continue
            }
            tempParentView.addView(tempView)
        }
        // The width is forced to exactly the screen width, while the height is UNSPECIFIED so the
        // stacked cards decide it. A list with no matching models measures to zero height.
        tempParentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                ViewHelper.getScreenWidth(context),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Laying out at the measured size gives every child a position, which is required before
        // the tree can be drawn into a bitmap.
        tempParentView.layout(0, 0, tempParentView.measuredWidth, tempParentView.measuredHeight)
        return DisplayHelper.createShareBitmap(
            tempParentView,
            title,
            true,
            false
        )
    }

    /**
     * Runs on the task executor, and activity and host are the same instance in shareRecord. It
     * sets resultRef to Unit only if nothing threw. It then holds the thread so the popup stays up
     * for at least CLOSE_DELAY_TIME, and finally posts MainFinishTask to the main executor.
     */
    class ShareJob(
        private val resultRef: ObjectRef<Unit?>,
        private val executor: ExecutorHelper.MainExecutor,
        private val startTimeRef: LongRef,
        private val message: String?,
        private val activity: RecordActivity,
        private val shownRef: BooleanRef,
        private val manualCancelRef: BooleanRef,
        private val resultCallback: ActivityJobCallback,
        private val dialogRef: ObjectRef<AlertPopup?>,
        private val host: RecordActivity
    ) : Runnable {
        override fun run() {
            try {
                val bitmap = host.buildRecordBitmap()
                if (bitmap != null) {
                    // The title rule is the same one used in buildRecordBitmap.
                    val s1 = if (host.titleList[host.selectedIndex] == host.getString(R.string.title_busy_all)) {
                        host.getString(R.string.share_title_busy_all)
                    } else {
                        MessageFormat.format(
                            host.getString(R.string.share_title_single), host.titleList[host.selectedIndex]
                        )
                    }
                    AppStateUtils.shareImage(host, host.binding.listView, host.baseContext.getString(R.string.share_content_1), s1, host.baseContext.getString(R.string.share_content_2), bitmap)
                }
                // Reached only without an exception. A null bitmap skips sharing but still counts
                // as success.
                resultRef.element = Unit
            } catch (e: Exception) {
                val exceptionLog = { "bg | job threw exception:" + e.stackTraceToString() }
                if (Analytics.debugEnabled) {
                    exceptionLog()
                }
                // The failure toast and the clearing of resultRef are posted to the main executor
                // rather than done on this thread.
                executor.execute(ExceptionToastTask(resultRef, message, activity))
            } finally {
                // isSuccess is read here on the background thread. It is false whenever an
                // exception prevented the assignment to resultRef above.
                val isSuccess = resultRef.element != null
                val finishLog = {
                    "bg | job finish success:" + isSuccess + ", isNeedLoadingDialog:true, isShowing:" + shownRef.element
                }
                if (Analytics.debugEnabled) {
                    finishLog()
                }
                // Keep the loading dialog visible for at least CLOSE_DELAY_TIME after it appeared
                val remaining = DialogDelayJob.DismissListener.CLOSE_DELAY_TIME - (System.currentTimeMillis() - startTimeRef.element)
                if (remaining > 0L) {
                    val keepShowingLog = { "bg | job finish keep dialog showing for another " + remaining + "ms" }
                    if (Analytics.debugEnabled) {
                        keepShowingLog()
                    }
                    // If DismissListener cancels this job with interruption during the sleep,
                    // Thread.sleep throws InterruptedException and MainFinishTask is not posted.
                    Thread.sleep(remaining)
                }
                // The dismissal happens here only after the minimum display time, so
                // DismissListener computes manualCancelRef as false for this path.
                executor.execute(MainFinishTask(manualCancelRef, resultCallback, resultRef, dialogRef, isSuccess))
            }
        }

        /**
         * Runs on the main executor after ShareJob catches an exception. It marks the result as
         * failed and shows the message only when one was provided.
         */
        class ExceptionToastTask(
            private val resultRef: ObjectRef<Unit?>,
            private val message: String?,
            private val activity: RecordActivity
        ) : Runnable {
            override fun run() {
                resultRef.element = null

                message ?: return
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Runs on the main executor once ShareJob finishes. After a manual cancel it does nothing.
         * Otherwise it passes resultRef's current value (Unit on success, null on failure) to the
         * callback, then closes the popup if one is showing.
         */
        class MainFinishTask(
            private val manualCancelRef: BooleanRef,
            private val resultCallback: ActivityJobCallback,
            private val resultRef: ObjectRef<Unit?>,
            private val dialogRef: ObjectRef<AlertPopup?>,
            private val isSuccess: Boolean
        ) : Runnable {
            override fun run() {
                val finishLog = {
                    "main | job finish success:" + isSuccess + ", dismiss dialog after 1000ms, isManualCanceled: " + manualCancelRef.element
                }
                if (Analytics.debugEnabled) {
                    finishLog()
                }
                // The ZERO expression has no effect. It only gives the cancelled branch a value.
                if (manualCancelRef.element) {
                    ZERO
                } else {
                    resultCallback.invoke(resultRef.element)
                    val dialog = dialogRef.element
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Delays the loading popup so short jobs never flash it. After 500 ms it records the popup
     * start time, and it posts ShowDialogTask only if the share job's Future is not yet done.
     */
    class DialogDelayJob(
        private val startTimeRef: LongRef,
        private val future: Future<*>,
        private val executor: ExecutorHelper.MainExecutor,
        private val dialogRef: ObjectRef<AlertPopup?>,
        private val activity: RecordActivity,
        private val shownRef: BooleanRef,
        private val contentView: View,
        private val manualCancelRef: BooleanRef,
        private val message: String?,
        private val futureRef: ObjectRef<Future<*>?>,
        private val decorView: View
    ) : Runnable {
        override fun run() {
            Analytics.logDebug("CSJobExecutor") { "bg | dialogDelayJob start" }
            Thread.sleep(500)
            Analytics.logDebug("CSJobExecutor") { "bg | dialogDelayJob delayed 500ms" }
            // The start time is recorded before the isDone check. A job that finishes right after
            // this point still measures its minimum display time from here.
            startTimeRef.element = System.currentTimeMillis()
            if (future.isDone) {
                Analytics.logDebug("CSJobExecutor") { "bg | job already done, do not show dialog" }
                return
            }

            val showDialogTask = ShowDialogTask(dialogRef, activity, shownRef, contentView, manualCancelRef, startTimeRef, message, future, futureRef, decorView)
            executor.execute(showDialogTask)
        }

        /**
         * Handles every dismissal of the loading popup, whether triggered by MainFinishTask or by
         * the user, and tells the two apart by elapsed time.
         */
        class DismissListener(
            private val manualCancelRef: BooleanRef,
            private val startTimeRef: LongRef,
            private val message: String?,
            private val activity: RecordActivity,
            private val shownRef: BooleanRef,
            private val future: Future<*>,
            private val futureRef: ObjectRef<Future<*>?>
        ) : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Dismissed before the minimum display time means the user closed it
                manualCancelRef.element =
                    System.currentTimeMillis() - startTimeRef.element < CLOSE_DELAY_TIME
                val dismissLog = { "main | dialog dismiss, isManualCanceled: " + manualCancelRef.element }
                if (Analytics.debugEnabled) {
                    dismissLog()
                }
                if (manualCancelRef.element && message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
                shownRef.element = false
                // Cancelling with true interrupts the share job if it is still running. On a
                // finished Future the call has no effect.
                future.cancel(true)
                // The delay job's Future is read through its ref, and the safe call skips
                // cancellation when the ref is still empty.
                futureRef.element?.cancel(true)
            }

            companion object {
                /**
                 * The minimum time, in milliseconds, that the loading popup stays visible.
                 * ShareJob's final sleep and DismissListener's manual-cancel test both use it.
                 */
                const val CLOSE_DELAY_TIME: Long = 1_000
            }
        }

        /**
         * Runs on the main executor and shows the loading content in a full-screen PopupWindow.
         * Because the popup is focusable and ignores outside touches, the user cannot tap through
         * to the activity while it is open.
         */
        class ShowDialogTask(
            private val dialogRef: ObjectRef<AlertPopup?>,
            private val activity: RecordActivity,
            private val shownRef: BooleanRef,
            private val contentView: View,
            private val manualCancelRef: BooleanRef,
            private val startTimeRef: LongRef,
            private val message: String?,
            private val future: Future<*>,
            private val futureRef: ObjectRef<Future<*>?>,
            private val decorView: View
        ) : Runnable {
            override fun run() {
                val popupWindow = AlertPopup(activity)
                popupWindow.apply {
                    contentView = this@ShowDialogTask.contentView
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    isTouchable = true
                    isFocusable = true
                    isOutsideTouchable = false
                }
                // The listener is attached before the popup is shown, so every dismissal,
                // including an immediate one, updates the shared refs and cancels the futures.
                popupWindow.setOnDismissListener(DismissListener(manualCancelRef, startTimeRef, message, activity, shownRef, future, futureRef))
                popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0)
                // The popup is published to dialogRef and marked shown only after it is displayed.
                // MainFinishTask dismisses it through this reference.
                dialogRef.element = popupWindow
                shownRef.element = true
            }
        }
    }
}
