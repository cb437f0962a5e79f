/*
 * Shows achievements either as a swipeable card pager or as a list, chosen by the PARAM_MODE
 * intent extra, which defaults to 2. Modes 2 and 4 query RealmAchievement records directly in
 * onCreate, turn each into a checked DataDisplayModel and give them to a CardPagerAdapter. Modes 1
 * and 3 create a ScheduleAdapter3 and leave loading to a thread-pool task. The static companion
 * helpers act on whichever pager page is current, finding its view by the tag
 * CardPagerAdapter.getViewTag returns, and either share it or render it to a bitmap and save it.
 * The stop and destroy callbacks release what the pager adapter holds.
 */
package com.calvotro.ibetter.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.ActionClickListener2
import com.calvotro.ibetter.AchievementBinding
import com.calvotro.ibetter.AchievementValues
import com.calvotro.ibetter.AlphaSeekCallback
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.CardPagerAdapter
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.ListLoadTask
import com.calvotro.ibetter.ListRefreshRunnable
import com.calvotro.ibetter.MediaSaver
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ScheduleAdapter3
import com.calvotro.ibetter.SecondaryClickAction
import com.calvotro.ibetter.ViewClickAction
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.RealmAchievement

class AchievementActivity : CustomSwipeBackActivity() {
    companion object {
        const val UNSET_CODE = 0

        @JvmStatic
        fun shareAchievement(activity: AchievementActivity) {
            var tag: String? = null
            if (activity.pagerAdapter != null) {
                tag = CardPagerAdapter.getViewTag(activity.binding.pager.currentItem)
            }
            val view = activity.binding.pager.findViewWithTag<View>(tag).findViewById<View>(R.id.image_content_card_base_layout)
            // Indexing items by pager.currentItem keeps the model on the same page as the view
            // found above.
            val model = activity.pagerAdapter!!.items[activity.binding.pager.currentItem]

            DisplayHelper.shareDisplayModel(activity, view, model)
            Analytics.logShare("AchievementActivity", "share_achievement")
        }

        @JvmStatic
        fun shareAchievementWithDialog(activity: AchievementActivity) {
            val tag = CardPagerAdapter.getViewTag(activity.binding.pager.currentItem)
            val view = activity.binding.pager.findViewWithTag<View>(tag).findViewById<View>(R.id.image_content_card_layout)
            val model = activity.pagerAdapter!!.items[activity.binding.pager.currentItem]

            if (view != null && model != null) {
                val bitmap = DisplayHelper.createShareBitmap(view, null, false, true)

                val shareMessage = activity.getString(R.string.share_as_image_text)
                AppStateUtils.shareImage(activity, view, activity.getString(R.string.share_dialog_title),
                        shareMessage, activity.getString(R.string.share_email_subject), bitmap)
            }

            Analytics.logShare("AchievementActivity", "share_achievement")
        }

        @JvmStatic
        fun saveAchievementWithTitle(activity: AchievementActivity): Boolean {
            val tag = CardPagerAdapter.getViewTag(activity.binding.pager.currentItem)
            val view = activity.binding.pager.findViewWithTag<View>(tag).findViewById<View>(R.id.image_content_card_base_layout)
            val model = activity.pagerAdapter!!.items[activity.binding.pager.currentItem]

            var bitmap: Bitmap? = null
            if (view != null && model != null) {
                val title = activity.getString(R.string.save_or_discard_image_tip)
                bitmap = DisplayHelper.createShareBitmap(view, title, true, false)
            }

            if (bitmap != null) {
                MediaSaver.saveImage(activity, bitmap, "ibetter_" + System.currentTimeMillis(), null)
                Analytics.logShare("AchievementActivity", "save_achievement_image")
                return true
            }
            return false
        }

        @JvmStatic
        fun saveAchievementWithoutTitle(activity: AchievementActivity): Boolean {
            val tag = CardPagerAdapter.getViewTag(activity.binding.pager.currentItem)
            val view = activity.binding.pager.findViewWithTag<View>(tag).findViewById<View>(R.id.image_content_card_layout)
            val model = activity.pagerAdapter!!.items[activity.binding.pager.currentItem]

            var bitmap: Bitmap? = null
            if (view != null && model != null) {
                bitmap = DisplayHelper.createShareBitmap(view, null, false, true)
            }

            if (bitmap != null) {
                MediaSaver.saveImage(activity, bitmap, "ibetter_" + System.currentTimeMillis(), null)
                Analytics.logShare("AchievementActivity", "save_achievement_image")
                return true
            }
            return false
        }
    }

    /**
     * Holds the value that selects the branch in onCreate. Only 1 to 4 have branches; any other
     * value leaves both adapters null and sets up no content.
     */
    var mode = 0
    var token: String? = null
    var scheduleId: String? = null
    /**
     * Holds UNSET_CODE when the extra is absent, and is passed to the mode 2 queries.
     */
    var paramValue = 0

    var listAdapter: ScheduleAdapter3? = null
    var pagerAdapter: CardPagerAdapter? = null

    lateinit var binding: AchievementBinding

    var lock: Any = AchievementValues.DEFAULT


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AchievementBinding.bind(layoutInflater.inflate(R.layout.activity_achievement, null, false))
        setContentView(binding.root)

        val args = intent
        mode = args.getIntExtra("PARAM_MODE", 2)
        token = args.getStringExtra("PARAM_TOKEN")
        scheduleId = args.getStringExtra("PARAM_ID")
        paramValue = args.getIntExtra("PARAM_VALUE", UNSET_CODE)

        initToolbar()

        when (mode) {
            2 -> {
                binding.container.visibility = View.VISIBLE
                binding.maxWidthLayout.visibility = View.GONE
                pagerAdapter = CardPagerAdapter(this, binding.pager)

                var models: List<RealmAchievement>
                // With a schedule id the query also filters by token and value. Without one,
                // PARAM_TOKEN must be present, because token is force-unwrapped.
                if (scheduleId != null) {
                    models = RealmAchievement.getModelByScheduleIdTokenValue(realm, scheduleId!!, token, paramValue)
                } else {
                    models = RealmAchievement.getModelsByTokenValue(realm, token!!, paramValue)
                }

                val modelSet = ArrayList<DataDisplayModel>()
                for (item in models) {
                    val model = DisplayHelper.buildAchievementModel(this, item)
                    // Records for which buildAchievementModel returns null are skipped. For
                    // example, 5 records with one null model give 4 pages, and every page kept is
                    // marked checked.
                    if (model != null) {
                        model.setChecked(true)
                        modelSet.add(model)
                    }
                }
                // The items are set before the adapter is attached, so the pager gets the full
                // list on its first layout.
                pagerAdapter!!.items = modelSet
                binding.pager.adapter = pagerAdapter

                // Mode 2 binds ViewClickAction and ActionClickListener2. Mode 4 binds
                // SecondaryClickAction and AlphaSeekCallback to the same two buttons.
                ClickBinder.bind(binding.secondaryButton, ViewClickAction(0, this))
                ClickBinder.bind(binding.primaryButton, ActionClickListener2(0, this))
            }

            1 -> {
                binding.container.visibility = View.GONE
                // Mode 1 shows the list and hides the pager container, and leaves maxWidthLayout
                // as the layout file sets it. Mode 3 shows maxWidthLayout instead.
                binding.recyclerView.visibility = View.VISIBLE

                listAdapter = ScheduleAdapter3(this)
                // listAdapter is created before the task is submitted, so it already exists when
                // ListRefreshRunnable starts on the pool thread.
                CSThreadpoolExecutorHelper.getInstance().execute(ListRefreshRunnable(0, this))

                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = listAdapter
            }

            4 -> {
                binding.container.visibility = View.VISIBLE
                binding.maxWidthLayout.visibility = View.GONE
                pagerAdapter = CardPagerAdapter(this, binding.pager)

                // Mode 4 filters by token alone, and token may be null here, since it is not
                // unwrapped.
                val models = RealmAchievement.getModelsByToken(realm, token)
                val modelSet = ArrayList<DataDisplayModel>()
                for (item in models) {
                    val model = DisplayHelper.buildAchievementModel(this, item)
                    if (model != null) {
                        model.setChecked(true)
                        modelSet.add(model)
                    }
                }
                pagerAdapter?.items = modelSet
                binding.pager.adapter = pagerAdapter

                ClickBinder.bind(binding.secondaryButton, SecondaryClickAction(0, this))
                ClickBinder.bind(binding.primaryButton, AlphaSeekCallback(0, this))
            }

            3 -> {
                binding.container.visibility = View.GONE
                binding.maxWidthLayout.visibility = View.VISIBLE

                listAdapter = ScheduleAdapter3(this)
                CSThreadpoolExecutorHelper.getInstance().execute(ListLoadTask(this, 0))

                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = listAdapter
            }
        }

        // Toolbar setup is skipped when the base class provides no toolbar. Cancel finishes the
        // activity, the done button is hidden, and a title view is centred in the madeby frame.
        val toolbar = toolbar
        if (toolbar != null) {
            val cancelButton = toolbar.findViewById<View>(R.id.cancel_button)
            val doneButton = toolbar.findViewById<View>(R.id.done_button)
            val doneIcon = toolbar.findViewById<ImageView>(R.id.done_icon)
            val frame = toolbar.findViewById<FrameLayout>(R.id.madeby)
            ClickBinder.bind(cancelButton) { finish() }

            doneIcon.setImageResource(R.drawable.ic_gift)
            doneButton.visibility = View.GONE

            // Inflating with a null root drops the XML layout params, so WRAP_CONTENT params with
            // centre gravity are built explicitly below.
            val hintView = LayoutInflater.from(this).inflate(R.layout.toolbar_copy, null) as TextView
            hintView.text = getString(R.string.title_activity_achievement_album)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            frame.addView(hintView, params)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (pagerAdapter != null) {
            // Clears the adapter's reference to this activity, so the adapter does not keep the
            // destroyed activity reachable.
            pagerAdapter!!.activity = null
        }
    }

    public override fun onStop() {
        super.onStop()
        if (pagerAdapter != null) {
            // The sensor listener is unregistered on every stop whenever the adapter has a sensor
            // manager.
            val manager = pagerAdapter!!.sensorManager
            if (manager != null) {
                manager.unregisterListener(pagerAdapter!!.sensorListener)
            }
        }
    }
}
