/*
 * Collects presentation items from all controllers into one list and decides which item to show
 * for a trigger. rebuildPresentationItems needs defaultPresentationConfig,
 * currentAdPresentationController and currentAppStartInfo set first. It fills presentationItems,
 * with names kept unique and items sorted by descending priority. presentForTrigger scans from
 * just past currentIndex and shows the first item that accepts the trigger, so repeated calls
 * rotate through the list. showPresentationInView instead picks a random eligible item to embed in
 * a frame.
 */
package com.calvotro.clover_app.helpers.presentation

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.hardware.SensorEventListener
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSAppStateInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.ibetter.CSAdItemDeserializer
import com.calvotro.ibetter.AdBannerPresentation
import com.calvotro.ibetter.BooleanTypeAdapter
import com.calvotro.ibetter.IntTypeAdapter
import androidx.lifecycle.LifecycleObserver
import com.calvotro.ibetter.ParentProcessField
import com.calvotro.ibetter.PresentationConfig
import com.calvotro.ibetter.PresentationController
import com.calvotro.ibetter.isPresentable
import com.calvotro.ibetter.AccountChecker
import com.google.gson.GsonBuilder
import kotlin.random.Random

@SuppressLint("StaticFieldLeak")
object CSPresentationManager {
    lateinit var currentAdPresentationController: AdBannerPresentation
    lateinit var defaultPresentationConfig: PresentationConfig
    var presentationCallback: ((String) -> Unit)? = null

    /**
     * The same adapter is registered for primitive and boxed Boolean and Int, so non-null and
     * nullable fields of those types are read alike; CSAdItemModel gets its own deserializer.
     */
    val gson = GsonBuilder().run {
        val primitiveBooleanDeserializer = BooleanTypeAdapter()
        val primitiveIntegerDeserializer = IntTypeAdapter()
        registerTypeAdapter(Boolean::class.javaPrimitiveType, primitiveBooleanDeserializer)
        registerTypeAdapter(Boolean::class.javaObjectType, primitiveBooleanDeserializer)
        registerTypeAdapter(Int::class.javaPrimitiveType, primitiveIntegerDeserializer)
        registerTypeAdapter(Int::class.javaObjectType, primitiveIntegerDeserializer)
        registerTypeAdapter(CSAdItemModel::class.java, CSAdItemDeserializer())
        return@run create()
    }

    /**
     * These items go in before the built-in controllers' items, so a built-in item with the same
     * name replaces an extra one.
     */
    var extraPresentationControllers: List<PresentationController>? = null

    val presentationItems = mutableListOf<CSPresentationItemModel>()
    lateinit var currentAppStartInfo: CSAppStartInfoModel

    @Synchronized
    fun rebuildPresentationItems() {
        resetShownState()
        presentationItems.clear()

        val controllers = mutableListOf<PresentationController>()
        // add builtin controllers
        defaultPresentationConfig.getBuiltinController()?.let {
            controllers.add(it)
        }
        defaultPresentationConfig.getSecondaryBuiltinController()?.let {
            controllers.add(it)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            defaultPresentationConfig.getTiramisuController()?.let {
                controllers.add(it)
            }
        }
        // The ad controller is added last, so its items override any earlier item of the same
        // name.
        controllers.add(currentAdPresentationController)

        // add extra controllers
        extraPresentationControllers?.let { extraControllers ->
            extraControllers.forEach { presentationController ->
                presentationController.attachPresentations(currentAppStartInfo).forEach {
                    putPresentationItem(it)
                }
            }
            if (presentationItems.size > 1) {
                val comparator = PriorityDescComparator<CSPresentationItemModel>()
                presentationItems.sortWith(comparator)
            }
        }

        // add controller presentations
        controllers.forEach { presentationController ->
            presentationController.attachPresentations(currentAppStartInfo).forEach {
                putPresentationItem(it)
            }
        }

        // sort all from higher priority to lower
        if (presentationItems.size > 1) {
            val comparator = PriorityDescComparator<CSPresentationItemModel>()
            presentationItems.sortWith(comparator)
        }
    }

    /**
     * Removes at most one item with the same name and appends the new one, so the newest item
     * wins; names stay unique as long as inserts go through here.
     */
    fun putPresentationItem(it: CSPresentationItemModel) {
        // overwrite the same name item
        val previousItem = presentationItems.find { presentation ->
            presentation.presentationName == it.presentationName
        }
        if (previousItem != null) {
            presentationItems.remove(previousItem)
        }
        // add a new item
        presentationItems.add(it)
    }

    const val TRIGGER_APP_LAUNCH = "app_launch"
    const val TRIGGER_APP_FOREGROUND = "app_foreground"
    const val TRIGGER_LOCAL_PRO = "TRIGGER_TYPE_LOCAL_PRO"

    /**
     * Index of the item last shown by presentForTrigger, where -1 means none; the next scan only
     * considers later indices.
     */
    var currentIndex = -1
    val shownGroups = mutableSetOf<String>()
    var currentTrigger: String? = null
    var presentationFlag = false

    fun resetShownState() {
        currentIndex = -1
        shownGroups.clear()
    }

    /**
     * The account check runs first; then, if the rotation has passed the last item, it restarts.
     * For example, with three items and currentIndex 2, the state resets to -1 and the scan starts
     * at index 0. An empty list gives size - 1 = -1, which also resets.
     */
    fun presentForTrigger(activity: Activity, triggerType: String) {
        currentTrigger = triggerType
        presentInView(null, checkInView = false, triggerType)
        if (currentIndex >= presentationItems.size - 1) {
            // the last presentation has been presented
            resetShownState()
        }
        presentationItems.forEachIndexed { index, presentationItem ->
            if (currentIndex < index) {
                if (!presentationItem.groups.isNullOrEmpty() && presentationItem.groups!!.intersect(
                        shownGroups
                    ).isNotEmpty()
                ) {
                    return@forEachIndexed
                }
                // Filling in default triggers changes the stored item, so the default persists for
                // later calls.
                if (presentationItem.triggers == null) {
                    // always triggered when app launch or foreground if triggers not specified
                    presentationItem.triggers = mutableListOf(TRIGGER_APP_LAUNCH, TRIGGER_APP_FOREGROUND)
                }
                // double check correct trigger
                if (presentationItem.triggers?.contains(triggerType) != false && presentationItem.showPresentation(
                        activity,
                        triggerType
                    )
                ) {
                    currentIndex = index
                    return
                }
            }
        }
    }

    fun onAppLaunch(activity: Activity) {
        resetShownState()
        currentAppStartInfo.onAppStart(context, startCount)
        presentForTrigger(activity, TRIGGER_APP_LAUNCH)
    }

    fun presentInView(frame: View?, checkInView: Boolean, trigger: String) {
        // With checkInView, the frame must be a FrameLayout; the account check is skipped when a
        // child tagged CSTagInview already carries a cs_tag_onpresent tag.
        if (checkInView && (frame as FrameLayout).children.find { it.tag == "CSTagInview" }
                ?.getTag(R.id.cs_tag_onpresent) != null) {
            return
        }
        AccountChecker.checkAccount(context, trigger)
    }

    fun onAppForeground(activity: Activity) {
        resetShownState()
        currentAppStartInfo.onAppStart(context, startCount)
        presentForTrigger(activity, TRIGGER_APP_FOREGROUND)
    }

    var startCount = 1

    fun showPresentationInView(
        frame: FrameLayout,
        trigger: String,
        keepState: Boolean,
        checkInView: Boolean,
        allowed: ((ParentProcessField) -> Boolean)?,
    ): View? {
        currentTrigger = trigger
        if (checkInView) {
            presentInView(frame, true, trigger)
        }
        // Unlike presentForTrigger, an item with null triggers passes here, since only an explicit
        // false from contains excludes it; eligibility also depends on the stored history for that
        // name.
        val items = presentationItems.filter { presentationItem ->
            if (!presentationItem.groups.isNullOrEmpty() && presentationItem.groups!!.intersect(shownGroups).isNotEmpty()) {
                return@filter false
            }
            // double check correct trigger
            if (presentationItem.triggers?.contains(trigger) == false) {
                return@filter false
            }
            return@filter presentationItem.isPresentable(
                getPresentationHistory(presentationItem.presentationName)
            )
        }
        // Picks uniformly among eligible items, so each of three candidates has a one-in-three
        // chance; no candidates yields null.
        val item = items.let {
            if (it.isEmpty()) {
                return@let null
            }
            it[Random.nextInt(it.size)]
        }
        return item?.let {
            // ParentProcessField defaults stay when the item has no hybrid section; the allowed
            // callback can veto the item on these values, and a veto returns null without showing
            // anything.
            val parentConfig = ParentProcessField()
            item.hybrid?.let {
                parentConfig.isParentSkipLongContent = it.parent_skip_long_content
                parentConfig.isParentIncludeBottomInset = it.parent_include_bottom_inset
            }
            if (allowed != null && !allowed(parentConfig)) {
                return@let null
            }
            item.showInView(frame, keepState)
        }
    }

    fun getPresentationHistory(presentationName: String): CSPresentationHistoryModel {
        return CSPresentationHistoryModel.getModelByName(context, presentationName)
    }

    lateinit var context: Application

    fun recordPresentation(presentationId: String, result: String) {
        defaultPresentationConfig.saveResult(presentationId, result)
    }

    var currentActivity: Activity? = null
    var presentationFilter: ((Boolean) -> Boolean)? = null
    var countsProvider: (() -> Map<String, Int>)? = null
    var appStateProvider: (() -> CSAppStateInfoModel)? = null
    val animators = mutableListOf<Animator>()
    val sensorListeners = mutableListOf<SensorEventListener>()

    /**
     * Only ON_START acts: it runs the foreground flow for currentActivity and does nothing while
     * that is null.
     */
    class ApplicationLifecycle : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppStart() {
            currentActivity?.let {
                onAppForeground(it)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
        }
    }

    /**
     * The arguments are swapped to give descending priority, so 10000 sorts before 10.
     */
    class PriorityDescComparator<T> : Comparator<CSPresentationItemModel> {
        override fun compare(o1: CSPresentationItemModel, o2: CSPresentationItemModel): Int {
            return compareValues(o2.priority, o1.priority)
        }
    }
}
