/*
 * Shows and tracks in-app status notification views, keeping at most one view per identifier.
 * Callers pass a JSON string or a map to showViewForStyle, which defers the work to a
 * window-insets listener. That listener computes the padding and parent view, then calls
 * showInView. showInView builds a view for the style and loads the data, then registers the view
 * in currentViews and attaches it. The view's dismiss callback or dismissForId removes the entry
 * again. Subclasses supply the context, views for extra styles and parent views for tabs.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.calvotro.clover_cloud.cloudpage.notification_views.CSInAppNotificationView
import com.calvotro.clover_cloud.cloudpage.notification_views.CSStatusNotificationView
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.ClickBinder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

abstract class CSStatusNotificationManager(val cellManager: CSCloudPageCellManager) {

    private val TAG = "CSStatusNotificationManager"

    abstract val context: Context

    companion object {
        // notification Style
        const val CLAlertNotificationStyleFail: String = "0"
        const val CLAlertNotificationStyleSuccess: String = "1"
        const val CLAlertNotificationStyleDefault: String = "2"
    }

    /**
     * Each entry pairs an identifier with its view. showInView never adds a second entry for an
     * identifier already present.
     */
    val currentViews: MutableList<Pair<String, CSStatusNotificationView>> = ArrayList()

    /**
     * The three built-in style codes all produce the same view class. Any other style goes to the
     * subclass, and a null result makes showInView do nothing.
     */
    private fun generateViewByStyle(style: String): CSStatusNotificationView? {
        return when(style) {
            CLAlertNotificationStyleFail, CLAlertNotificationStyleSuccess, CLAlertNotificationStyleDefault -> {
                CSInAppNotificationView(this.context)
            }
            else -> generateLocalViewByStyle(style)
        }
    }

    abstract fun generateLocalViewByStyle(style: String): CSStatusNotificationView?

    private fun removeCache(viewId: String) {
        val cacheView = currentViews.find { viewId == it.first }
        if (cacheView != null) {
            currentViews.remove(cacheView)
        }
    }

    fun dismissAll() {
        // iterate over a copy, dismissForId removes entries from currentViews
        currentViews.toList().forEach { dismissForId(it.first) }
    }

    /**
     * An unknown identifier is a no-op; otherwise the view is dismissed before its entry is
     * removed.
     */
    fun dismissForId(viewId: String) {
        AnalyticsTracker.logDebug(TAG) {
            "dismissForId viewId:$viewId currentViews:$currentViews"
        }
        val cacheView = currentViews.find { viewId == it.first }
        if (cacheView != null) {
            cacheView.second.dismiss()
            currentViews.remove(cacheView)
        }
    }

    fun showErrorAlert(activity: Activity, title: String, subtitle: String, actionUrl: String? = null) {
        // The title is also sent as the "identifier" entry of the data.
        val params = mapOf(
            "title" to title,
            "subtitle" to subtitle,
            "action_url" to actionUrl,
            "identifier" to title,
        )
        showViewForStyle(activity, CLAlertNotificationStyleFail, params)
    }

    fun showSignInErrorAlert(activity: Activity, title: String, subtitle: String, resignUser: Boolean = false) {
        // Only a resign request attaches the inner action URL; otherwise the alert has no action.
        val actionUrl =
            if (resignUser) "clover://inner_action/user_resign"
            else null
        AnalyticsTracker.logDebug(TAG) {
            "showSignInErrorAlert actionUrl:$actionUrl"
        }
        showErrorAlert(activity, title, subtitle, actionUrl)
    }

    abstract fun getTabParentView(activity: Activity, tab: String): ViewGroup?

    fun showInView(parentView: ViewGroup, style: String, data: Map<String, Any?>, position: Int = 0) {
        val view = this.generateViewByStyle(style)
        if (view != null) {
            view.loadData(style, data, cellManager)
            // The identifier is read after loadData, so it can depend on the loaded data.
            val viewId = view.identifier
            val viewIdExist = currentViews.any { viewId == it.first }
            AnalyticsTracker.logDebug(TAG) {
                "showInView viewId:$viewId currentViews:$currentViews viewIdExist:$viewIdExist data:$data"
            }
            // A repeat identifier drops the new view without attaching it, leaving the existing
            // one on screen.
            if (viewIdExist) {
                return
            }
            currentViews.add(Pair(viewId, view))
            AnalyticsTracker.logDebug(TAG) {
                "showInView view:$view parentView:$parentView"
            }
            view.showInView(parentView, position) {
                AnalyticsTracker.logDebug(TAG) {
                    "view:$viewId on dismiss currentViews："+currentViews
                }
                // Removing the entry on dismiss lets the same identifier be shown again later.
                removeCache(viewId)
            }
        }
    }

    fun showViewForStyle(activity: Activity, style: String, dataJson: String) {
        val data: Map<String, Any?>? = try {
            // Malformed JSON is logged and nothing is shown; a null parse result is skipped the
            // same way.
            CSCloudPageController.gson.fromJson<Map<String, Any?>>(dataJson, object : TypeToken<Map<String, Any?>>(){}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
        if (data != null) {
            showViewForStyle(activity, style, data)
        }
    }

    fun showViewForStyle(activity: Activity, style: String, data: Map<String, Any?>) {
        activity.window.decorView.apply {
            // Display waits for the insets listener set through ClickBinder, so nothing is shown
            // until insets are applied.
            with(ClickBinder) { this@apply.setOnApplyInsets { insets ->
                var position = (data.get("showInViewPosition") as Number?)?.toInt() ?: 0
                // "position" overrides "showInViewPosition", and both default to 0. Gson parses
                // JSON numbers as Double, so for example 1.0 becomes 1.
                position = (data.get("position") as Number?)?.toInt() ?: position

                // Position 0 takes the top inset for mask 1, and any other position takes the
                // bottom inset for mask 2.
                val paddingTop = if (position == 0) insets.getInsets(1).top else insets.getInsets(2).bottom
                val tab = data["tab"] as String?

                var topPadding = paddingTop
                var parentView = activity.window.decorView as ViewGroup
                if (tab != null) {
                    // With a tab, a nonzero position gets no padding. The parent becomes the tab's
                    // view, or stays the decor view when the subclass returns null.
                    topPadding = if (position == 0) paddingTop else 0
                    parentView = getTabParentView(activity, tab) ?: parentView
                }
                // showInView receives the computed padding as its position argument.
                showInView(parentView, style, data, topPadding)
            } }
        }
    }
}
