/*
 * Shows one schedule screen in one of four modes (creation, edit, help, task), picked by an intent
 * extra. onCreate checks the required views in the inflated layout and reads the extras into
 * fields. It then builds a ScheduleAdapter3 around a schedule and sets up the layout manager, the
 * options bar and the toolbar for the mode. Last, it calls loadItems, which builds the row models
 * and hands them to the adapter. Each MessageRefresh event, except refreshType 3, rebuilds the
 * rows, and the screen closes when an edited schedule can no longer be found. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.calvotro.ibetter.ui.activity

import androidx.viewbinding.ViewBindings
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.calvotro.clover_app.views.CSMaxWidthLinearLayout
import com.calvotro.clover_app.views.CSMaxWidthRecyclerView
import com.calvotro.ibetter.databinding.ActivityEditBinding
import com.calvotro.ibetter.BackClickListener
import com.calvotro.ibetter.ChangeAction
import com.calvotro.ibetter.ClickBinder
import androidx.core.content.ContextCompat
import com.calvotro.ibetter.EditIntents
import org.greenrobot.eventbus.EventBus
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.ActionClickListener2
import com.calvotro.ibetter.ActionClickListener4
import com.calvotro.ibetter.InfoClickListener
import com.calvotro.ibetter.R
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.SaveClickListener
import com.calvotro.ibetter.ScheduleAdapter3
import com.calvotro.ibetter.ScheduleScrollListener
import org.greenrobot.eventbus.Subscribe
import com.calvotro.ibetter.TaskWrapper
import com.calvotro.ibetter.ViewClickAction
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.RealmAchievement
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.messages.MessageRefresh
import com.calvotro.ibetter.ui.views.CalendarView
import com.calvotro.clover_app.views.CSDrawableCenterButton

import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.ThreadMode

@Suppress("UNUSED_PARAMETER")
class EditActivity : CustomSwipeBackActivity() {

    /**
     * Keys for the intent extras and the mode values. start() sets only edit mode and the schedule
     * id, so every other extra falls back to its default in onCreate: mode 0, numbers 0 and a null
     * id.
     */
    companion object {
        private const val PARAM_MODE = "PARAM_MODE"
        private const val PARAMEDULE_ID = "PARAMEDULE_ID"
        private const val PARAM_START_DATE = "PARAM_START_DATE"
        private const val PARAM_PATTERN_TYPE = "PARAM_PATTERN_TYPE"
        private const val PARAM_PATTERN_VALUE = "PARAM_PATTERN_VALUE"
        private const val INTENT_FROM = "IntentFrom"
        private const val RESULT_PATTERN_TYPE = "RESULT_PATTERN_TYPE"
        private const val RESULT_PATTERN_VALUE = "RESULT_PATTERN_VALUE"

        private const val MODE_CREATION = 0
        private const val MODE_EDIT = 1
        private const val MODE_HELP = 2
        private const val MODE_TASK = 3

        /**
         * Equals MODE_CREATION, which matches the 0 that onCreate uses when PARAM_MODE is absent.
         */
        const val DEFAULT_MODE = MODE_CREATION

        @JvmStatic
        fun start(context: Context, scheduleId: String) {
            val intent = Intent(context, EditActivity::class.java)
            intent.putExtra(PARAM_MODE, MODE_EDIT)
            intent.putExtra(PARAMEDULE_ID, scheduleId)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityEditBinding
    val adapter_elements = SparseArray<Any>()
    /**
     * Rows handed to the adapter. Null only when edit mode finds no schedule for scheduleId, and
     * onEventMainThread treats that as the signal to finish.
     */
    var items: ArrayList<DataDisplayModel>? = null
    var adapter: ScheduleAdapter3? = null
    /**
     * One of the MODE_* values, read once in onCreate. It picks the loadItems branch, the layout
     * manager, the options bar, the toolbar setup and the soft-input mode.
     */
    var mode: Int = 0
    /**
     * Start time in epoch milliseconds for a new schedule. 0 means none was given, and the new
     * RealmSchedule keeps its own start time.
     */
    var startDate: Long = 0
    /**
     * Pattern type and value from the intent. loadItems uses them only in task mode;
     * onActivityResult writes returned values onto the adapter's schedule, not onto these fields.
     */
    @JvmField var patternType: Int = 0
    @JvmField var patternValue: Int = 0
    /**
     * Set from the IntentFrom extra. Only the value 1 changes behaviour, in finish().
     */
    var fromSource: Int = 0
    var scheduleId: String? = null

    /**
     * When the screen was opened with IntentFrom 1, the main screen is started before this
     * activity closes.
     */
    override fun finish() {
        if (fromSource == 1) {
            val intent = EditIntents.createMainIntent(this)
            startActivity(intent)
        }
        super.finish()
    }

    /**
     * Rebuilds items for the current mode, gives them to the adapter and redraws. onCreate calls
     * it last, and every MessageRefresh that is not refreshType 3 calls it again.
     */
    fun loadItems() {
        when (mode) {
            MODE_CREATION -> {
                items = DisplayHelper.createPlaceholderModels()
            }
            MODE_EDIT -> {
                val realm = realm
                val schedule = RealmSchedule.getModelById(realm, scheduleId)
                if (schedule != null) {
                    // This local list shadows the field, so the field keeps the previous rows
                    // until the branch assigns it at the end.
                    val items = ArrayList<DataDisplayModel>()
                    val detailDataDisplayModel = DisplayHelper.buildScheduleDisplay(this, realm, schedule, false)
                    // Spacer row after the schedule detail row.
                    val spaceDataDisplayModel = DataDisplayModel(34)
                    items.add(detailDataDisplayModel)
                    items.add(spaceDataDisplayModel)

                    val realmAchievements = RealmAchievement.getModelByScheduleId(realm, scheduleId)

                    // Everything below, including the records section, is built only when the
                    // schedule has at least one achievement. With none, the list holds just the
                    // detail and spacer rows.
                    if (realmAchievements?.isNotEmpty() == true) {
                        val title = DataDisplayModel(24)
                        title.scheduleId = scheduleId

                        val achievementIcons = ArrayList<String>()

                        if (realmAchievements.size > 0) {
                            // Reads at most the first three achievements. With 5 achievements it
                            // uses indices 0 to 2; with 2 it uses 0 and 1. An achievement the
                            // helper cannot resolve from its token adds no icon and is padded
                            // below.
                            for (i in 0..2) {
                                if (i < realmAchievements.size) {
                                    val achievement = DisplayHelper.getAchievement(this, realmAchievements[i].token)
                                    achievement?.let {
                                        achievementIcons.add(achievement.getIconSmallWithValue(realmAchievements[i].value))
                                    }
                                }
                            }
                        }

                        // Pad up to three icons with the placeholder image
                        if (achievementIcons.size < 3) {
                            // Example: with one icon the range is 1..2, which adds two
                            // placeholders and gives exactly three.
                            for (i in achievementIcons.size..2) {
                                achievementIcons.add("asset:///ico_ac/ico_ac_pl_4.png")
                            }
                        }

                        title.achievementIcons = achievementIcons

                        // When records exist, the header subtitle shows the full count, but only
                        // the first three become rows. With 10 records the subtitle reads "10" and
                        // three record rows follow.
                        val realmRecords = RealmRecord.getAllModelsByScheduleId(realm, scheduleId)

                        if (realmRecords != null) {
                            val achievementTitle = DataDisplayModel(21)
                            achievementTitle.title = getString(R.string.short_expression_title)
                            achievementTitle.subTitle = "${realmRecords.size}"
                            items.add(achievementTitle)

                            // Mood strings passed to each record row builder.
                            val achievementIconValues = resources.getStringArray(R.array.mood)

                            for (i in 0 until realmRecords.size) {
                                if (i < 3) {
                                    val achievement = DisplayHelper.buildRecordModel(this, realm, realmRecords[i],
                                            achievementIconValues, true, false, true, false
                                    )
                                    items.add(achievement)
                                }
                            }

                            val space = DataDisplayModel(22)
                            items.add(space)

                        }

                        // Final order: records header, up to three records, spacer, then the
                        // achievements header with the total count, the row of three icons, and a
                        // closing spacer.
                        val achievementTitle = DataDisplayModel(21)
                        achievementTitle.title = getString(R.string.achievements_record)
                        achievementTitle.subTitle = "${realmAchievements.size}"
                        items.add(achievementTitle)
                        items.add(title)

                        items.add(DataDisplayModel(22))
                    }

                    this.items = items
                } else {
                    // No schedule for this id. The adapter receives null models below, and a
                    // refresh event then finishes the activity.
                    items = null
                }
            }
            // Same placeholder rows as creation, plus one extra row of view type 11.
            MODE_HELP -> {
                val items = DisplayHelper.createPlaceholderModels()
                val item = DataDisplayModel()
                item.viewType = 11
                items.add(item)
                this.items = items
            }
            // A single row carrying the intent's pattern type and value.
            MODE_TASK -> {
                val patternType = patternType
                val pattern = patternValue
                val list = ArrayList<DataDisplayModel>()
                val achievementTaskModel = DataDisplayModel(36)
                achievementTaskModel.achievementValue = patternType
                achievementTaskModel.achievementNum = pattern
                list.add(achievementTaskModel)
                items = list
            }
        }
        // A mode outside the four values leaves items as it was, so the adapter gets the previous
        // rows again.
        adapter?.models = items
        adapter?.notifyDataSetChanged()

        // Fades the list in only while it is not visible. onAnimationStart makes it visible at
        // alpha 0, so later calls skip the animation.
        if ((binding.recyclerView as CSMaxWidthRecyclerView).visibility != View.VISIBLE) {
            val animator = ObjectAnimator.ofFloat(binding.recyclerView as CSMaxWidthRecyclerView, "Alpha", 0F, 1F)
            animator.duration = 300
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    (binding.recyclerView as CSMaxWidthRecyclerView).visibility = View.VISIBLE
                }
            })
            animator.start()
        }
    }

    /**
     * For request code 1 with RESULT_OK (-1), copies the returned pattern type and value onto the
     * adapter's schedule and redraws. Missing extras read as 0. The result intent must be present,
     * because with null data the !! on type throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == -1) {

                val type = data?.getIntExtra(RESULT_PATTERN_TYPE, 0)
                val pattern = data?.getIntExtra(RESULT_PATTERN_VALUE, 0)
                adapter!!.schedule.patternType = type!!
                adapter!!.schedule.patternValue = pattern!!
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Redraws the adapter's calendar view, when a calendar helper exists, so it fits the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter?.calendarHelper?.let {
            (it.calendarView as CalendarView).refreshViews()
        }
    }

    /**
     * Looks up the required views in order: options, list, save, edit, guide. The first one
     * missing sets missingId and falls through to the throw at the end; only when all are found
     * does setup run and return. The binding keeps only the root, options and list; save and edit
     * are looked up again inside the options layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutInflater = layoutInflater
        val inflate = layoutInflater.inflate(R.layout.activity_edit, null, false)
        val missingId: Int
        val layout = ViewBindings.findChildViewById<View>(inflate, R.id.options) as CSMaxWidthLinearLayout?

        if (layout != null) {
            val view = ViewBindings.findChildViewById<View>(inflate, R.id.list) as CSMaxWidthRecyclerView?

            if (view != null) {
                val view1 = ViewBindings.findChildViewById<View>(inflate, R.id.save) as CSDrawableCenterButton?

                if (view1 != null) {
                    val edit = ViewBindings.findChildViewById<View>(inflate, R.id.edit) as CSDrawableCenterButton?

                    if (edit != null) {
                        val guide = ViewBindings.findChildViewById<View>(inflate, R.id.guide)

                        if (guide != null) {
                            binding = ActivityEditBinding(inflate as LinearLayout, layout, view)
                            setContentView(binding.root as LinearLayout)
                            // Registered before loadItems can run. onDestroy removes it.
                            EventBus.getDefault().register(this)
                            val intent = intent
                            mode = intent.getIntExtra(PARAM_MODE, 0)
                            startDate = intent.getLongExtra(PARAM_START_DATE, 0)
                            scheduleId = intent.getStringExtra(PARAMEDULE_ID)
                            patternType = intent.getIntExtra(PARAM_PATTERN_TYPE, 0)
                            patternValue = intent.getIntExtra(PARAM_PATTERN_VALUE, 0)
                            fromSource = intent.getIntExtra(INTENT_FROM, 0)
                            initToolbar()
                            // The adapter shares the activity's realm, which must be set before
                            // any schedule is loaded from it.
                            adapter = ScheduleAdapter3(this).also { it.realm = realm }

                            // Edit mode loads the schedule through getLiveModelById, and other
                            // modes with an id use getModelById. With no id, a new RealmSchedule
                            // is made, and its start time is set from startDate only when
                            // startDate is nonzero.
                            if (scheduleId != null) {
                                if (mode == MODE_EDIT) {
                                    adapter?.schedule = RealmSchedule.getLiveModelById(realm, scheduleId!!)
                                } else {
                                    adapter?.schedule = RealmSchedule.getModelById(realm, scheduleId!!)
                                }
                            } else {
                                val schedule = RealmSchedule()
                                if (startDate != 0L) {
                                    val calendar = Calendar.getInstance()
                                    calendar.timeInMillis = startDate
                                    schedule.setStartTime(calendar)
                                }
                                adapter?.schedule = schedule
                            }

                            val manager: LinearLayoutManager
                            // In task mode the layout manager refuses vertical scrolling while
                            // nested scrolling stays on, so the list does not scroll on its own.
                            if (mode == MODE_TASK) {
                                val taskApi = TaskWrapper(this)
                                adapter?.taskWrapper = taskApi
                                (binding.recyclerView as CSMaxWidthRecyclerView).isNestedScrollingEnabled = true
                                manager = object : LinearLayoutManager(this) {
                                    override fun canScrollVertically(): Boolean {
                                        return false
                                    }
                                }
                            } else {
                                manager = LinearLayoutManager(this)
                            }

                            // The options bar with its save and edit buttons appears only in edit
                            // mode and is hidden in every other mode.
                            if (mode == MODE_EDIT) {
                                (binding.optionsLayout as CSMaxWidthLinearLayout).visibility = View.VISIBLE
                                ClickBinder.bind((binding.optionsLayout as CSMaxWidthLinearLayout).findViewById<View>(R.id.save), ActionClickListener4(2, this))
                                ClickBinder.bind((binding.optionsLayout as CSMaxWidthLinearLayout).findViewById<View>(R.id.edit), ChangeAction(2, this))
                            } else {
                                (binding.optionsLayout as CSMaxWidthLinearLayout).visibility = View.GONE
                            }

                            (binding.recyclerView as CSMaxWidthRecyclerView).layoutManager = manager
                            (binding.recyclerView as CSMaxWidthRecyclerView).adapter = adapter
                            (binding.recyclerView as CSMaxWidthRecyclerView).addOnScrollListener(ScheduleScrollListener(this))

                            // The toolbar comes from the base class. When it is null, no title,
                            // back or notify handler is set up.
                            val toolbar = toolbar

                            if (toolbar != null) {
                                val back = toolbar.findViewById<View>(R.id.back)
                                val notify = toolbar.findViewById<View>(R.id.notify)
                                val iconView = toolbar.findViewById<ImageView>(R.id.icon)
                                val galleryIconView = toolbar.findViewById<ImageView>(R.id.gallery_icon)
                                val center_action = toolbar.findViewById<TextView>(R.id.center_action)
                                val center_container = toolbar.findViewById<FrameLayout>(R.id.center_container)

                                // The !! throws if the toolbar has no view with the back id.
                                ClickBinder.bind(back!!, BackClickListener(1, this))
                                iconView.setImageResource(R.drawable.ic_mine)
                                galleryIconView.visibility = View.GONE
                                center_action.visibility = View.VISIBLE

                                val title = LayoutInflater.from(this).inflate(R.layout.layout_msdk_item_img_txt,
                                        null) as TextView

                                val titleText: String?
                                when (mode) {
                                    MODE_CREATION, MODE_HELP -> {
                                        titleText = if (mode == MODE_HELP)
                                            getString(R.string.modify_help_title)
                                        else
                                            getString(R.string.create_schedule)
                                        center_action.setText(R.string.done)
                                        center_action.setTextColor(
                                                ContextCompat.getColor(this, R.color.textWhite))
                                        notify.setBackgroundResource(R.drawable.bk_grid_iter_green)
                                        notify.setOnClickListener(SaveClickListener(this, notify))
                                        adapter?.saveButton = notify
                                    }
                                    MODE_EDIT -> {
                                        center_action.setText(R.string.edit_schedule)
                                        ClickBinder.bind(notify!!, ViewClickAction(2, this))
                                        titleText = "iBetter"
                                    }
                                    MODE_TASK -> {
                                        titleText = getString(R.string.create_task)
                                        center_action.setText(R.string.done)
                                        center_action.setTextColor(
                                                ContextCompat.getColor(this, R.color.textWhite))
                                        notify.setBackgroundResource(R.drawable.bk_grid_iter_green)
                                        center_action.setTextColor(
                                                ContextCompat.getColor(this, R.color.textWhite))
                                        center_action.setBackgroundResource(R.drawable.bk_grid_iter_green)
                                        ClickBinder.bind(notify, ActionClickListener2(3, this))
                                        adapter?.saveButton = notify
                                    }
                                    else -> titleText = null
                                }

                                title.text = titleText

                                val textParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT)
                                textParams.gravity = Gravity.CENTER
                                // The title view is built here and centred inside the toolbar's
                                // center container.
                                center_container.addView(title, textParams)

                                toolbar.setNavigationOnClickListener(InfoClickListener(3, this))
                            }

                            // Creation opens the keyboard and help keeps it hidden; edit and task
                            // leave the window's soft-input setting unchanged.
                            if (mode == MODE_CREATION) {
                                window.setSoftInputMode(WindowManager.LayoutParams
                                        .SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                            } else if (mode == MODE_HELP) {
                                window.setSoftInputMode(WindowManager.LayoutParams
                                        .SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                            }

                            // Runs last because it needs the binding, the adapter and the mode,
                            // all set above.
                            loadItems()

                            return
                        }

                        missingId = R.id.guide

                    } else {
                        missingId = R.id.edit
                    }
                } else {
                    missingId = R.id.save
                }
            } else {
                missingId = R.id.list

            }
        } else {
            missingId = R.id.options
        }

        // Reached only when one of the five required views is missing; the message names the first
        // one not found.
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(missingId)}")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Messages with refreshType 3 are ignored; all others rebuild the rows. items is null after
     * loadItems only in edit mode with a missing schedule, and then the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(messageRefresh: MessageRefresh) {
        if (messageRefresh.refreshType == 3) {
            return
        }
        loadItems()
        if (items == null) {
            finish()
        }
    }
}
