/*
 * Keeps a queue of presentations and chooses which one to show for a trigger such as "app_launch"
 * or "app_foreground". refreshPresentations fills the queue from presentationProviders and
 * built-in controllers, replacing items of the same name and sorting by priority.
 * tryShowPresentation walks forward from currentIndex and shows the first eligible item, while
 * showInLayout places a random eligible item inside a FrameLayout. The lateinit fields must be set
 * before initialize, the start hooks or logPresentation run.
 */
package com.calvotro.ibetter

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.hardware.SensorEventListener
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSAppStateInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.ibetter.ui.application.AppApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder

@SuppressLint("StaticFieldLeak")
object AnalyticsManager {
    /**
     * Its target is cast to AppApplication when the built-in controllers are created, so it must
     * wrap the application.
     */
    lateinit var defaultPresentationConfig: TaskWrapper

    var presentationProviders: ArrayList<PresentationController>? = null

    lateinit var currentAppStartInfo: CSAppStartInfoModel

    var appStateInfo: (() -> CSAppStateInfoModel)? = null

    var appStartType: Int = 1

    lateinit var appContext: AppApplication

    var appConfig: AppConfig? = null

    lateinit var currentAdPresentationController: AdBannerPresentation

    fun getPresentationHistory(name: String): CSPresentationHistoryModel = 
        CSPresentationHistoryModel.getModelByName(context, name)
    
    fun logPresentation(presentationId: String, action: String?) {
        // Fails early when the presentation config has not been set yet
        defaultPresentationConfig
        AnalyticsTracker.logMainEvent("Presentation", presentationId, action, null)
        AnalyticsTracker.logFirebaseEvent("Presentation", presentationId, action)
    }

    fun showPresentationIfNotPresented(
        parentViewGroup: FrameLayout?, 
        inLayout: Boolean,
        currentTrigger: String
    ) {
        if (inLayout) {
            // When inLayout is true, parentViewGroup must be non-null, because the cast to
            // FrameLayout fails on null.
            val inview = (parentViewGroup as FrameLayout).children.firstOrNull {
                it.tag == "CSTagInview"
            }
            // A child tagged "CSTagInview" that carries an R.id.cs_tag_onpresent tag counts as a
            // presentation on screen, and then no account check runs.
            val isShowing = inview?.getTag(R.id.cs_tag_onpresent) != null
            if (!isShowing) {
                AccountChecker.checkAccount(context, currentTrigger)
            }
        } else {
            AccountChecker.checkAccount(context, currentTrigger)
        }
    }

    /**
     * A later item with the same presentationName replaces the earlier one and moves to the end:
     * queue [A, B] plus a new A becomes [B, A].
     */
    fun enqueuePresentation(presentation: CSPresentationItemModel) {
        presentationQueue.firstOrNull {
            it.presentationName == presentation.presentationName
        }?.also {
            presentationQueue -= it
        }
        presentationQueue += presentation
    }

    // 目前处于第几个弹窗
    var currentIndex = -1
    // 触发当前弹窗的事件
    var currentTrigger: String? = null

    /**
     * Any queued item that shares a group with this set is skipped. reset and clearGroupHolder
     * empty it.
     */
    val shownGroups = LinkedHashSet<String>()

    val shownItems = ArrayList<CSPresentationItemModel>()

    val pendingItems = ArrayList<CSPresentationItemModel>()

    val presentationQueue = ArrayList<CSPresentationItemModel>()

    /**
     * Setting currentIndex to -1 makes the next scan start at the first queued item. The queue
     * itself is kept.
     */
    fun reset() {
        currentIndex = -1
        shownGroups.clear()
    }

    /** A closed prompt lets presentations of the groups shown so far show again. */
    fun clearGroupHolder(activity: Activity) {
        shownGroups.clear()
    }

    fun tryShowPresentation(
        context: Activity, currentTrigger: String 
    ) { 
        this.currentTrigger = currentTrigger

        showPresentationIfNotPresented(
            null, 
            inLayout = false, 
            currentTrigger = currentTrigger
        )
        // The scan wraps around once the last shown item was the last in the queue: with three
        // items and currentIndex 2, it restarts from index 0. An empty queue (size minus one is
        // -1) also takes this branch.
        if (currentIndex >= presentationQueue.size - 1) {
            reset()
        } 
        for (i in presentationQueue.indices) {
            val presentation = presentationQueue[i]
            // Only items after the last shown one are tried, so successive triggers rotate through
            // the queue.
            if (currentIndex < i) {
                if (presentation.groups?.intersect(shownGroups)?.isNotEmpty() == true) {
                    continue
                }
                // The default is written into the item itself, so later calls, showInLayout
                // included, see these two triggers.
                if (presentation.triggers == null) {
                    presentation.triggers = mutableListOf(
                        "app_launch",
                        "app_foreground"
                    )
                }
                if (presentation.triggers?.contains(currentTrigger) != false) {
                    // currentIndex moves only when an item actually shows. A refused item lets the
                    // scan go on to the next.
                    if (presentation.showPresentation(context, currentTrigger)) {
                        currentIndex = i
                        break
                    }
                }
            }
        }
    }

    fun showInLayout(
        layout: FrameLayout?, 
        currentTrigger: String,
        autoAttachToGlobalView: Boolean,
        checkPresented: Boolean,
        processPresentation: (ParentProcessField.() -> Boolean)? = null
    ): View? {
        this.currentTrigger = currentTrigger
        if (checkPresented) {
            showPresentationIfNotPresented(
                layout, 
                inLayout = true,
                currentTrigger = currentTrigger
            )
        }
        val result = presentationQueue.filter { 
            if (it.groups?.intersect(shownGroups)?.isNotEmpty() == true) {
                return@filter false
            }
            // Unlike in tryShowPresentation, an item with null triggers passes this check for any
            // trigger.
            if (it.triggers?.contains(currentTrigger) == false) {
                return@filter false
            }
            // Eligibility also depends on the stored history for the item's name. One of the
            // eligible items is then picked at random.
            it.isPresentable(getPresentationHistory(it.presentationName))
        }.randomOrNull()
        // With no callback, the chosen item is shown. A callback receives the item's hybrid parent
        // flags and can veto the item by returning false.
        if (
            result != null &&
            processPresentation?.invoke(ParentProcessField().apply {
                result.hybrid?.also {
                    isParentSkipLongContent = it.parent_skip_long_content
                    isParentIncludeBottomInset = it.parent_include_bottom_inset
                }
            }) != false
        ) {
            // layout must be non-null whenever an item is chosen.
            return result.showInView(
                layout!!, 
                autoAttachToGlobalView
            )
        }
        return null
    }

    /**
     * Clears the rotation and records the start before trying launch presentations.
     */
    fun onAppStartWithActivity(activity: FragmentActivity) {
        reset()
        currentAppStartInfo.onAppStart(context, appStartType)
        tryShowPresentation(activity, "app_launch")
    }

    var hybridPresentationController: ActionHandler? = null

    /**
     * The app's version code and click handler, given by AppApplication at start.
     */
    var versionCode: Int = 0

    var clickListener: ActionClickListener2? = null

    /**
     * Builds the presentation queue once AppApplication has set the fields it reads.
     */
    fun initialize() {
        // Each call rebuilds the queue from scratch, because refreshPresentations clears it first.
        initialized = true
        refreshPresentations()
    }

    var currentActivity: Activity? = null

    /**
     * Set while a presentation is up; ActivityTracker clears it when the host activity goes.
     */
    var isPresenting = false

    /**
     * Opens a link of a presentation inside the app; the application sets its own handler.
     */
    var openUrlInApp: (String) -> Unit = {}

    /**
     * Effect animators and sensor listeners of the shown presentations, stopped on close.
     */
    val animators = mutableListOf<Animator>()
    val sensorListeners = mutableListOf<SensorEventListener>()

    /**
     * On ON_START with a known currentActivity, it repeats the launch flow under the
     * "app_foreground" trigger. Nothing happens on ON_STOP.
     */
    class AppLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppStart() {
            currentActivity.toString()
            currentActivity?.let {
                reset()
                currentAppStartInfo.onAppStart(context, appStartType)
                tryShowPresentation(it, "app_foreground")
            }
        }
    }

    var initialized = false

    /**
     * Read on each access, so it throws until appContext is set.
     */
    val context: Application get() = AnalyticsManager.appContext

    /**
     * Synchronized so that two refreshes cannot interleave their clear, enqueue and sort steps on
     * the shared queue.
     */
    @Synchronized
    fun refreshPresentations() {
        reset()
        presentationQueue.clear()
        val controllers = mutableListOf<PresentationController>().apply {
            this += SessionPresentation(defaultPresentationConfig, defaultPresentationConfig.target as AppApplication)
            this += ApplicationScopedViewModel(defaultPresentationConfig, defaultPresentationConfig.target as AppApplication)
            if (Build.VERSION.SDK_INT >= 33) {
                this += AppStateHolder(defaultPresentationConfig.target as AppApplication)
            }
            this += currentAdPresentationController
        }
        // Provider items are enqueued and sorted first. Controller items follow and can replace
        // provider items of the same name before the final sort.
        presentationProviders?.onEach {
            it.attachPresentations(currentAppStartInfo).forEach {
                enqueuePresentation(it)
            }
        }
        if (presentationQueue.size > 1) {
            presentationQueue.sortWith(PriorityComparator())
        }
        controllers.forEach {
            it.attachPresentations(currentAppStartInfo).forEach {
                enqueuePresentation(it)
            }
        }
        // Both sorts order by descending priority, and sortWith is stable. At equal priority,
        // provider items therefore stay ahead of controller items, except any that were replaced.
        if (presentationQueue.size > 1) {
            presentationQueue.sortWith(SecondPriorityComparator())
        }
    }

    /**
     * Each adapter is registered for both the primitive and the boxed type, so Boolean and Int
     * fields use it whether nullable or not. CSAdItemModel gets its own deserializer.
     */
    val gson: Gson = GsonBuilder()
        .apply {
            val booleanAdapter = BooleanTypeAdapter()
            val intAdapter = IntTypeAdapter()
            registerTypeAdapter(Boolean::class.javaPrimitiveType, booleanAdapter)
                .registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter)
                .registerTypeAdapter(Int::class.javaPrimitiveType, intAdapter)
                .registerTypeAdapter(Int::class.javaObjectType, intAdapter)
                .registerTypeAdapter(CSAdItemModel::class.java, CSAdItemDeserializer())
        }
        .create()
}
